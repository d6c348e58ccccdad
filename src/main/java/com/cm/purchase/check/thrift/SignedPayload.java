/*
 * Holds a JSON string together with its signature; both must be non-null, which the constructor
 * enforces by throwing IllegalArgumentException.
 */
package com.cm.purchase.check.thrift;

public final class SignedPayload {
    private String json;
    private String signature;

    public SignedPayload(String json, String signature) {
        if (json == null) {
            throw new IllegalArgumentException("Json argument is null");
        }
        this.json = json;
        if (signature == null) {
            throw new IllegalArgumentException("Signature is null");
        }
        this.signature = signature;
    }

    public final String getJson() {
        return this.json;
    }

    /**
     * Private, with the same non-null rule as the constructor, so the field can never become null.
     */
    private void setJson(String json) {
        if (json == null) {
            throw new IllegalArgumentException("Json argument is null");
        }
        this.json = json;
    }

    public final String getSignature() {
        return this.signature;
    }

    private void setSignature(String signature) {
        if (signature == null) {
            throw new IllegalArgumentException("Signature is null");
        }
        this.signature = signature;
    }
}
