/*
 * Checked exception carrying an ErrorMapper.ErrorStatus, which callers can pass to ErrorMapper to
 * build the error shown to the user.
 */
package com.taldevo.webphone.renriTro.logic.error;

public class RenriTroException extends Exception{
    private ErrorMapper.ErrorStatus status;
    public RenriTroException(ErrorMapper.ErrorStatus status) {
        this.status = status;
    }

    public ErrorMapper.ErrorStatus getStatus() {
        return status;
    }
}
