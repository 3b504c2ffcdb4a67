package com.taldevo.webphone.config;

import androidx.room.k0_2;
import androidx.room.p2_2;

@k0_2(entities = ConfigEntity.class, version = 1)
public abstract class ConfigDatabase extends p2_2 {

    /**
     * All reads and writes of config rows go through this DAO.
     */
    public abstract ConfigDao configDao();
}
