package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of POST /device/queryTrustedClients: the clients paired with this device.
 */
public class QueryTrustedClientsResponse {
    public static final String CLIENTS = "clients";
    @SerializedName(CLIENTS)
    private List<TrustedClient> clients;

    public List<TrustedClient> getClients() {
        return clients;
    }
}
