/*
 * Models the top-level health check result: a status string, two Double values for uptime and
 * timestamp, and a list of HealthcheckDependency entries, each tied to its JSON key by the public
 * constants. Dependencies are appended one at a time with addDependency onto the list created at
 * construction, or the whole list is replaced through withDependencies or setDependencies. equals
 * and hashCode cover all four fields and compare the list element by element in order, so the same
 * dependencies in a different order make two responses unequal.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HealthcheckResponse {
    public static final String UPTIME = "uptime";
    public static final String STATUS = "status";
    public static final String TIMESTAMP = "timestamp";
    public static final String DEPENDENCIES = "dependencies";
    @SerializedName(UPTIME)
    private Double uptime;
    @SerializedName(STATUS)
    private String status;
    @SerializedName(TIMESTAMP)
    private Double timestamp;
    @SerializedName(DEPENDENCIES)
    private List<HealthcheckDependency> dependencies = new ArrayList();

    /**
     * Appends to whatever list is currently held, so it throws NullPointerException after
     * setDependencies(null) and writes into the caller's own list after withDependencies(list).
     */
    public HealthcheckResponse addDependency(HealthcheckDependency dependency) {
        this.dependencies.add(dependency);
        return this;
    }

    /**
     * Stores the given reference as is, without copying, so this object and the caller share one
     * list from then on.
     */
    public HealthcheckResponse withDependencies(List<HealthcheckDependency> dependencies) {
        this.dependencies = dependencies;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public List<HealthcheckDependency> getDependencies() {
        return dependencies;
    }

    @ApiModelProperty(required=true, value = "")
    public String getStatus() {
        return status;
    }

    @ApiModelProperty(required=true, value = "")
    public Double getTimestamp() {
        return timestamp;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            HealthcheckResponse healthcheckResponse = (HealthcheckResponse)o;
            return Objects.equals(this.uptime, healthcheckResponse.uptime) && Objects.equals(this.status, healthcheckResponse.status) && Objects.equals(this.timestamp, healthcheckResponse.timestamp) && Objects.equals(this.dependencies, healthcheckResponse.dependencies);
        } else {
            return false;
        }
    }

    @ApiModelProperty(required=true, value = "")
    public Double getUptime() {
        return uptime;
    }

    public void setDependencies(List<HealthcheckDependency> dependencies) {
        this.dependencies = dependencies;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    /**
     * Field order matches equals; Objects.hash starts at 1 and, for each field, multiplies the
     * running value by 31 and adds that field's hash, with null counting as 0.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.uptime, this.status, this.timestamp, this.dependencies});
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    public void setUptime(Double uptime) {
        this.uptime = uptime;
    }

    public HealthcheckResponse withStatus(String status) {
        this.status = status;
        return this;
    }

    public HealthcheckResponse withTimestamp(Double timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public HealthcheckResponse withUptime(Double uptime) {
        this.uptime = uptime;
        return this;
    }

    public String toString() {
        return "class HealthcheckResponse {\n    uptime: " + this.toIndentedString(this.uptime) + "\n    status: " + this.toIndentedString(this.status) + "\n    timestamp: " + this.toIndentedString(this.timestamp) + "\n    dependencies: " + this.toIndentedString(this.dependencies) + "\n}";
    }
}
