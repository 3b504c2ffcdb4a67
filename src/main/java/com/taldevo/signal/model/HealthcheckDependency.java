/*
 * Holds one dependency entry of a health check as a mutable bean whose three string fields are
 * bound to JSON keys through the public constants. Fields are filled either by the chained
 * with-methods, which assign and return the same instance, or by the void setters. equals,
 * hashCode and toString all read the same three fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class HealthcheckDependency {
    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    @SerializedName(NAME)
    private String name;
    @SerializedName(STATUS)
    private String status;
    @SerializedName(DATA)
    private String data;

    public HealthcheckDependency withData(String data) {
        this.data = data;
        return this;
    }

    @ApiModelProperty("")
    public @Nullable String getData() {
        return data;
    }

    @ApiModelProperty(required=true, value = "")
    public String getName() {
        return name;
    }

    @ApiModelProperty(required=true, value = "")
    public String getStatus() {
        return status;
    }

    public HealthcheckDependency withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * HealthcheckDependency even with identical fields.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            HealthcheckDependency healthcheckDependency = (HealthcheckDependency)o;
            return Objects.equals(this.name, healthcheckDependency.name) && Objects.equals(this.status, healthcheckDependency.status) && Objects.equals(this.data, healthcheckDependency.data);
        } else {
            return false;
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints null as the word null and indents every embedded newline by four spaces, so a
     * multi-line value stays aligned under its label.
     */
    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.name, this.status, this.data});
    }

    public HealthcheckDependency withStatus(String status) {
        this.status = status;
        return this;
    }

    public String toString() {
        return "class HealthcheckDependency {\n    name: " + this.toIndentedString(this.name) + "\n    status: " + this.toIndentedString(this.status) + "\n    data: " + this.toIndentedString(this.data) + "\n}";
    }
}
