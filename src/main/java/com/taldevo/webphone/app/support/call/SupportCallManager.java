/*
 * Process-wide holder of the current support call session; the single instance is created lazily
 * with double-checked locking. createSession replaces any held session without resetting it, while
 * release resets the held session and clears it, so getSession returns null until the next
 * createSession.
 */
package com.taldevo.webphone.app.support.call;

public class SupportCallManager{

    private static SupportCallManager instance = null;
    private SupportCallSession session;

    private SupportCallManager(){

    }

    public static SupportCallManager getInstance(){
        if(instance == null){
            synchronized (SupportCallManager .class) {
                if (instance == null) {
                    instance = new SupportCallManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        if(session != null){
            session.reset();
        }
        this.session = null;
    }

    public SupportCallSession getSession() {
        return session;
    }


    public SupportCallSession createSession() {
        session = new SupportCallImpl();
        return session;
    }
}
