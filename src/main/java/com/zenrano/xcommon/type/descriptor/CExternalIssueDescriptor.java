/*
 * Describes an external issue whose type, status, severity and priority are all plain strings
 * rather than numeric codes. The shorter constructors delegate to the full one.
 */
package com.zenrano.xcommon.type.descriptor;

public class CExternalIssueDescriptor extends CDescriptor {
    public int id;
    public String key;
    public String issueType;
    public String status;
    public String severity;
    public String priority;
    public String name;
    public String description;

    public CExternalIssueDescriptor() {
        // Unset values are id -1 and empty strings, never null.
        this(-1, "", "", "", "", "", "");
    }

    public CExternalIssueDescriptor(int id, String key, String issueType, String severity, String priority, String name, String description) {
        // Status is the one value this overload omits, and it becomes the empty string.
        this(id, key, issueType, "", severity, priority, name, description);
    }

    public CExternalIssueDescriptor(int id, String key, String issueType, String status, String severity, String priority, String name, String description) {
        this.id = id;
        this.key = key;
        this.issueType = issueType;
        this.status = status;
        this.severity = severity;
        this.priority = priority;
        this.name = name;
        this.description = description;
    }

    public String toString() {
        // Prints only the id and the name, for example "(3, login fails)".
        return "(" + id + ", " + name + ")";
    }
}
