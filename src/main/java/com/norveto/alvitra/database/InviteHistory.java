/*
 * A plain row of remembered dial-out invites, whose identity is the triple of uri, chair and
 * domain. equals and hashCode both use only those three fields and handle nulls, so id and the two
 * dates never affect matching: a saved row and a new object with the same triple are equal.
 */
package com.norveto.alvitra.database;

import java.util.Date;

/**
 * A dial-out invite remembered for reuse: uri, chair ("HOST"/"GUEST") and domain ("SIP", "H.323", "RTMP").
 */
public class InviteHistory {
    private Long id;
    private String uri;
    private String chair;
    private String domain;
    private Date createtime;
    private Date updatetime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getChair() {
        return chair;
    }

    public void setChair(String chair) {
        this.chair = chair;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * The same invite: a list already holding it is not given a second entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InviteHistory)) return false;
        InviteHistory that = (InviteHistory) o;
        // id, createtime and updatetime are left out, so a list's contains or remove finds a
        // stored invite from a freshly built object.
        return eq(uri, that.uri) && eq(chair, that.chair) && eq(domain, that.domain);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal invites get equal hashes. For example,
        // with uri and chair both null the result is just domain.hashCode().
        return ((uri == null ? 0 : uri.hashCode()) * 31 + (chair == null ? 0 : chair.hashCode())) * 31
                + (domain == null ? 0 : domain.hashCode());
    }

    private static boolean eq(String a, String b) {
        // Two nulls match; a null never matches a non-null value.
        return a == null ? b == null : a.equals(b);
    }
}
