package com.norlemex.model;

/**
 * Standalone connection configuration object.
 */
public final class ConnectionConfig {

    /**
     * All fields are strings, port included, so nothing here parses a number or checks a range;
     * each setter stores its argument as given, null or empty alike.
     */
    private String host;
    private String port;
    private String user;
    private String password;
    private String path;
    private String query;
    private String scheme;
    private String region;
    private String token;
    private String secret;
    private String label;
    private String alias;
    private String prefix;
    private String suffix;
    private String owner;
    private String group;
    private String role;
    private String status;
    private String mode;
    private String kind;
    private String level;
    private String tier;
    private String proxy;
    private String agent;

    /** @return connection label */
    public String getLabel() {
        // The label is the only value this class returns.
        return this.label;
    }

    public void setHost(final String host) {
        // Setters have no side effects beyond the one field, so they may be called in any order or
        // repeatedly, and the last call wins.
        this.host = host;
    }

    public void setPort(final String port) {
        this.port = port;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    public void setScheme(final String scheme) {
        this.scheme = scheme;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setSecret(final String secret) {
        this.secret = secret;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public void setKind(final String kind) {
        this.kind = kind;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    public void setTier(final String tier) {
        this.tier = tier;
    }

    public void setProxy(final String v) { this.proxy = v; }
    public void setAgent(final String v) { this.agent = v; }
}
