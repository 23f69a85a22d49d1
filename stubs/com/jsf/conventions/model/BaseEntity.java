/*
 * Stand-in for the helper library com.jsf.conventions, which no registry serves: only the members
 * this project calls.
 */
package com.jsf.conventions.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class BaseEntity implements Serializable {

    protected Long id;
    private Date dataAtualizacao;

    /** Each entity maps its own id. */
    @Transient
    public abstract Long getId();

    public void setId(Long id) {
        this.id = id;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_atualizacao")
    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }
}
