/*
 * Collects an eight-character connect code from eight digit fields in the inflated code_view
 * layout. The constructor pairs each field with a watcher built from that field and the one after
 * it, the last with none. getConnectCode joins the fields in order, isEntered checks that joined
 * length, and clearCode empties every field. setChangeListener adds one shared watcher to all
 * eight fields, on top of the pairing watchers, and child views are fetched through a per-instance
 * lookup cache.
 */
package com.taldevo.webphone.boarding.d.onboarding.pinconnect;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taldevo.webphone.R;

import java.util.HashMap;

public final class CodeView extends FrameLayout {
  /**
   * isEntered compares against the literal 8, not this field, so both must change together with
   * the number of code fields in the layout.
   */
  public static final int CODE_LENGTH = 8;

  /**
   * Companion has only a private constructor and no members.
   */
  public static final Companion Companion = new Companion();

  public CodeView(Context context) {
    this(context, null);
  }

  /**
   * watcherN is built with field codeN and codeN+1; watcher8 gets null as its next field.
   */
  private final InputTextWatcherResetCode watcher1;

  private final InputTextWatcherResetCode watcher2;

  private final InputTextWatcherResetCode watcher3;

  private final InputTextWatcherResetCode watcher4;

  private final InputTextWatcherResetCode watcher5;

  private final InputTextWatcherResetCode watcher6;

  private final InputTextWatcherResetCode watcher7;

  private final InputTextWatcherResetCode watcher8;

  /**
   * Keys are boxed view ids and values the found views; the map is created on the first lookup.
   */
  private HashMap viewCache;

  // Looks up a child view by id once and keeps it for later calls.
  public View findViewCached(int i) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<>();
    View view = (View)this.viewCache.get(Integer.valueOf(i));
    // A null result from findViewById is stored too, but get then returns null again, so that id
    // is searched on every later call.
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  /**
   * Keeps the map itself, so the next lookup of any id goes back to findViewById.
   */
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null)
      hashMap.clear();
  }

  public CodeView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // If any of code1 to code8 is missing, the null view reaches addTextChangedListener below and
    // throws NullPointerException.
    LayoutInflater.from(context).inflate(com.hp.quickdrop.R.layout.code_view, this);
    // Each digit field gets a watcher that knows the field after it; the last one has none.
    EditText editText1 = (EditText)findViewCached(R.id.code1);
    EditText editText2 = (EditText)findViewCached(R.id.code2);
    this.watcher1 = new InputTextWatcherResetCode(editText1, editText2);
    // The two locals are reused for every pair, so the order of these reassignments decides which
    // fields each watcher receives.
    editText1 = (EditText)findViewCached(R.id.code2);
    editText2 = (EditText)findViewCached(R.id.code3);
    this.watcher2 = new InputTextWatcherResetCode(editText1, editText2);
    editText1 = (EditText)findViewCached(R.id.code3);
    editText2 = (EditText)findViewCached(R.id.code4);
    this.watcher3 = new InputTextWatcherResetCode(editText1, editText2);
    editText1 = (EditText)findViewCached(R.id.code4);
    editText2 = (EditText)findViewCached(R.id.code5);
    this.watcher4 = new InputTextWatcherResetCode(editText1, editText2);
    editText1 = (EditText)findViewCached(R.id.code5);
    editText2 = (EditText)findViewCached(R.id.code6);
    this.watcher5 = new InputTextWatcherResetCode(editText1, editText2);
    editText1 = (EditText)findViewCached(R.id.code6);
    editText2 = (EditText)findViewCached(R.id.code7);
    this.watcher6 = new InputTextWatcherResetCode(editText1, editText2);
    editText1 = (EditText)findViewCached(R.id.code7);
    editText2 = (EditText)findViewCached(R.id.code8);
    this.watcher7 = new InputTextWatcherResetCode(editText1, editText2);
    // Only editText2 is reassigned here; editText1 still refers to code7 and is not used again.
    editText2 = (EditText)findViewCached(R.id.code8);
    this.watcher8 = new InputTextWatcherResetCode(editText2, null);
    ((EditText)findViewCached(R.id.code1)).addTextChangedListener(this.watcher1);
    ((EditText)findViewCached(R.id.code2)).addTextChangedListener(this.watcher2);
    ((EditText)findViewCached(R.id.code3)).addTextChangedListener(this.watcher3);
    ((EditText)findViewCached(R.id.code4)).addTextChangedListener(this.watcher4);
    ((EditText)findViewCached(R.id.code5)).addTextChangedListener(this.watcher5);
    ((EditText)findViewCached(R.id.code6)).addTextChangedListener(this.watcher6);
    ((EditText)findViewCached(R.id.code7)).addTextChangedListener(this.watcher7);
    ((EditText)findViewCached(R.id.code8)).addTextChangedListener(this.watcher8);
  }

  /**
   * Appends the field texts from code1 to code8 with no separator, so empty fields add nothing:
   * code1 "4", code2 empty and the other six "1" give "4111111", seven characters.
   */
  public final String getConnectCode() {
    StringBuilder stringBuilder = new StringBuilder();
    EditText editText = (EditText)findViewCached(R.id.code1);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code2);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code3);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code4);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code5);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code6);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code7);
    stringBuilder = stringBuilder.append(editText.getText().toString());
    editText = (EditText)findViewCached(R.id.code8);
    return stringBuilder.append(editText.getText().toString()).toString();
  }

  /**
   * Counts characters, not filled fields: the seven-character example above is false, and if a
   * field held more than one character the total could reach 8 with a field left empty.
   */
  public final boolean isEntered() {
    return (getConnectCode().length() == 8);
  }

  /**
   * setText on each field fires the TextWatchers on it, including the pairing watchers and any
   * added through setChangeListener.
   */
  public final void clearCode() {
    ((EditText)findViewCached(R.id.code1)).setText("");
    ((EditText)findViewCached(R.id.code2)).setText("");
    ((EditText)findViewCached(R.id.code3)).setText("");
    ((EditText)findViewCached(R.id.code4)).setText("");
    ((EditText)findViewCached(R.id.code5)).setText("");
    ((EditText)findViewCached(R.id.code6)).setText("");
    ((EditText)findViewCached(R.id.code7)).setText("");
    ((EditText)findViewCached(R.id.code8)).setText("");
  }

  /**
   * Adds rather than replaces, so calling this twice registers the watcher twice per field; the
   * watcher is not told which of the eight fields changed.
   */
  public final void setChangeListener(TextWatcher simpleTextWatcher) {
    ((EditText)findViewCached(R.id.code1)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code2)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code3)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code4)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code5)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code6)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code7)).addTextChangedListener(simpleTextWatcher);
    ((EditText)findViewCached(R.id.code8)).addTextChangedListener(simpleTextWatcher);
  }

  public static final class Companion {
    private Companion() {}
  }
}
