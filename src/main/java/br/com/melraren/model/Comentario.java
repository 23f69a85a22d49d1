/*
 * JPA entity for a comment, stored in table comentario. It holds the text, a timestamp and two
 * required many-to-one links: one to the author (Usuario) and one to the Wiki the comment belongs
 * to. The mappings sit on the getters, so the provider uses property access and reads and writes
 * state through these getter/setter pairs. Ids come from the seq_comentario sequence, one value
 * per insert because allocationSize is 1.
 */
package br.com.melraren.model;

import com.jsf.conventions.model.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "comentario")
@SequenceGenerator(allocationSize = 1, name = "seq_comentario", sequenceName = "seq_comentario")
public class Comentario extends BaseEntity {

    private static final long serialVersionUID = -3215862391247185310L;
    private String conteudo;
    private Date data;
    private Usuario usuario;
    private Wiki wiki;

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_comentario")
    public Long getId() {
        return id;
    }

    /**
     * The column is NOT NULL, so null content is rejected on insert. The generated column holds at
     * most 4000 characters.
     */
    @Column(name = "conteudo", nullable = false, length = 4000)
    public String getConteudo() {
        return conteudo;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getData() {
        return data;
    }

    /**
     * optional = false means every comment must reference a user (id_usuario) and a wiki (id_wiki)
     * before it is saved; WikiServiceTest sets both.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "id_usuario")
    public Usuario getUsuario() {
        return usuario;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "id_wiki")
    public Wiki getWiki() {
        return wiki;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public void setWiki(Wiki wiki) {
        this.wiki = wiki;
    }
}
