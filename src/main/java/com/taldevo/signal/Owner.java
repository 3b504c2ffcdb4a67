package com.taldevo.signal;

/**
 * One query parameter: a name and its already formatted value. Lists of these keep their order,
 * so a name may repeat.
 */
public class Owner {
    private final String name;
    private final String value;

    public Owner(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
