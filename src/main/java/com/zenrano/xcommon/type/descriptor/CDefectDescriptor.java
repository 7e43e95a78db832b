/*
 * Carries a defect's identity, name, numeric status, severity and priority codes, owning project
 * and url in public fields. Each shorter constructor chains down to the eleven-argument one and
 * fills the values it omits with defaults: -1 for numbers, empty strings for text, and the id
 * reused as key or external id.
 */
package com.zenrano.xcommon.type.descriptor;

public class CDefectDescriptor extends CDescriptor {
    public int id;
    public int externalId;
    public String key;
    public String name;
    public short status;
    public short severity;
    public short priority;
    public int projectId;
    public String projectKey;
    public String projectName;
    public String url;

    public CDefectDescriptor() {
        // Every number starts at -1 and every string at "", so the no-argument instance marks an
        // unset defect rather than holding nulls.
        this(-1, "", "", (short) -1, (short) -1, (short) -1, -1, "", "");
    }

    public CDefectDescriptor(int defectId, String name, short status, short severity, short priority) {
        // The key becomes the id in decimal, so defectId 42 gives key "42"; the project id is -1
        // and the project name and url are empty.
        this(defectId, "" + defectId, name, status, severity, priority, -1, "", "");
    }

    public CDefectDescriptor(int defectId, String name, short status, short severity, short priority, int projectId, String projectName, String url) {
        this(defectId, "" + defectId, name, status, severity, priority, projectId, projectName, url);
    }

    public CDefectDescriptor(int defectId, String defectKey, String name, short status, short severity, short priority, int projectId, String projectName, String url) {
        // The external id is set equal to defectId and the project key is left empty, because this
        // signature has no parameter for either.
        this(defectId, defectId, defectKey, name, status, severity, priority, projectId, "", projectName, url);
    }

    public CDefectDescriptor(int defectId, int externalId, String defectKey, String name, short status, short severity, short priority, int projectId, String projectKey, String projectName, String url) {
        this.id = defectId;
        this.externalId = externalId;
        this.key = defectKey;
        this.name = name;
        this.status = status;
        this.severity = severity;
        this.priority = priority;
        this.projectId = projectId;
        this.projectKey = projectKey;
        this.projectName = projectName;
        this.url = url;
    }

    public String toString() {
        // A defect with id 7, key "7", name "crash", codes 1, 2 and 3, and url "u" prints as
        // "7:7:crash (1/2/3) - u".
        return id + ":" + key + ":" + name + " (" + status + "/" + severity + "/" + priority + ") - " + url;
    }
}
