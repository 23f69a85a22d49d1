/*
 * JPA entity storing one key/value setting for a user in table preferencia, with ids taken from
 * the seq_preferencia sequence. Usuario maps the list side of this relation through mappedBy =
 * "usuario", so the link is written from this entity's usuario property.
 */
package br.com.melraren.model;

import com.jsf.conventions.model.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "preferencia")
@SequenceGenerator(allocationSize = 1, name = "seq_preferencia", sequenceName = "seq_preferencia")
public class Preferencia extends BaseEntity {

    private static final long serialVersionUID = 6590316407227436482L;
    private String key_;
    private String value;
    private Usuario usuario;

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_preferencia")
    public Long getId() {
        return id;
    }

    public String getKey_() {
        return key_;
    }

    /**
     * Mapped to column valor instead of the default name taken from the property.
     */
    @Column(name = "valor")
    public String getValue() {
        return value;
    }

    /**
     * Required owner. This side holds the id_usuario foreign key that Usuario.getPreferencias maps
     * back to.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "id_usuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setKey_(String key_) {
        this.key_ = key_;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
