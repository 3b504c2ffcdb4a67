package com.taldevo.common.services.input.accessibility;

/**
 * Input events and edit-action results passed to the accessibility input layer.
 */
public final class AccessibilityActions {

    private AccessibilityActions() {
    }

    public enum ActionResult {
        OK,
        NoService,
        NoFocusedNode,
        Failed
    }

    public interface ActionCallback {
        void onResult(ActionResult result);
    }

    public static class MouseEvent {
        public enum MouseAction { Down, Move, Up }

        public enum MouseButton { Left, Right }

        public float x;
        public float y;
        public long timestamp;
        public MouseAction action;
        public MouseButton button;
    }

    public static class TouchEvent {
        public enum TouchAction { Down, Move, Up }

        public int pointer;
        public float x;
        public float y;
        public long timestamp;
        public TouchAction action;
    }

    public static class KeyEvent {
        public enum KeyAction { Down, Up }

        public enum KeyCodeType { UnicodeChar, Home, End, Right, Left, Del }

        public KeyAction action;
        public KeyCodeType keyCodeType;
        public char character;
    }

    public static class ScrollEvent {
        public float x;
        public float y;
        public float z;
    }
}
