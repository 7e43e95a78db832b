/*
 * Holds a requirement's id, key, name, numeric status, priority and risk codes, project id and
 * url. The shorter constructors fill in defaults and chain to the full one.
 */
package com.zenrano.xcommon.type.descriptor;

public class CReqDescriptor extends CDescriptor {
    public int id;
    public String key;
    public String name;
    public short status;
    public short priority;
    public short risk;
    public int projectId;
    public String url;

    public CReqDescriptor() {
        // -1 marks each unset number and "" each unset string.
        this(-1, "", "", (short) -1, (short) -1, (short) -1, -1, "");
    }

    public CReqDescriptor(int reqId, String name, short status, short priority, short risk, int projectId, String url) {
        // The key is derived from the id as its decimal text, so reqId 12 becomes key "12".
        this(reqId, "" + reqId, name, status, priority, risk, projectId, url);
    }

    public CReqDescriptor(int reqId, String key, String name, short status, short priority, short risk, int projectId, String url) {
        this.id = reqId;
        this.key = key;
        this.name = name;
        this.status = status;
        this.priority = priority;
        this.risk = risk;
        this.projectId = projectId;
        this.url = url;
    }

    public String toString() {
        // Prints the codes in the order status, priority, risk, for example "12:12:Login (1/2/3) -
        // u".
        return id + ":" + key + ":" + name + " (" + status + "/" + priority + "/" + risk + ") - " + url;
    }
}
