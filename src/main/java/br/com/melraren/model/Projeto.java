/*
 * Maps a project row of table projeto, validated with Bean Validation, tying it to a responsible
 * user and owning its wiki pages. The mapping annotations sit on the getters, so persistence reads
 * and writes through the properties. getResumo derives a short description for display and is kept
 * out of the table.
 */
package br.com.melraren.model;

import com.jsf.conventions.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Table(name = "projeto")
@SequenceGenerator(allocationSize = 1, name = "seq_projeto", sequenceName = "seq_projeto")
public class Projeto extends BaseEntity {

    private static final long serialVersionUID = -720299339465971889L;
    private String nome;
    private String descricao;
    private Usuario usuarioResponsavel;
    private List<Wiki> wikiPages;
    private String resumo;
    /**
     * Character limit for getResumo: longer descriptions are cut to this many characters plus
     * "...", so at most 53 characters come back.
     */
    private final int MAX_RESUMO_SIZE = 50;

    public Projeto() {
    }

    public Projeto(String nome, String descricao, Usuario usuarioResponsavel) {
        this.nome = nome;
        this.descricao = descricao;
        this.usuarioResponsavel = usuarioResponsavel;
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_projeto")
    public Long getId() {
        return id;
    }

    @NotEmpty(message = "O nome do projeto é obrigatório")
    @Size(max = 80, message = "Tamanho máximo para o nome do projeto é de 80 caracteres")
    public String getNome() {
        return nome;
    }

    /**
     * Every project needs a responsible user, stored in column id_usuario.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "id_usuario")
    public Usuario getUsuarioResponsavel() {
        return usuarioResponsavel;
    }

    /**
     * The foreign key lives on Wiki.projeto. Saving or removing a project cascades to its pages,
     * which load sorted by descricao.
     */
    @OneToMany(mappedBy = "projeto", cascade = CascadeType.ALL)
    @OrderBy("descricao")
    public List<Wiki> getWikiPages() {
        // Created on first read so callers can add pages without a null check, even on a new
        // project.
        if (wikiPages == null) {
            wikiPages = new ArrayList<Wiki>();
        }
        return wikiPages;
    }

    @Column(name = "descricao", nullable = false)
    @NotEmpty(message = "Descrição em branco não é permitido")
    public String getDescricao() {
        return descricao;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setUsuarioResponsavel(Usuario usuarioResponsavel) {
        this.usuarioResponsavel = usuarioResponsavel;
    }

    public void setWikiPages(List<Wiki> wikiPages) {
        this.wikiPages = wikiPages;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Transient
    public String getResumo() {

        // Example: a 60-character description gives its first 50 characters followed by "...". The
        // result also overwrites the resumo field, so a value passed to setResumo is replaced on
        // the next read.
        if (descricao.length() > MAX_RESUMO_SIZE) {
            resumo = descricao.substring(0, MAX_RESUMO_SIZE);
            resumo += "...";
        } else {
            resumo = descricao;
        }

        return resumo;

    }

    public void setResumo(String resumo) {
        this.resumo = resumo;
    }

    @Override
    public String toString() {
        return this.nome;
    }
}
