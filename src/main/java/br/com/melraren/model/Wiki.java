/*
 * Maps a wiki page of table wiki, tied to one project and one creator, with its comments.
 * Hibernate Search indexes descricao and conteudo, which the full-text queries in WikiServiceImpl
 * search; they are indexed as tokens but not stored in the index. equals compares pages by project
 * name and description, not by id.
 */
package br.com.melraren.model;

import com.jsf.conventions.model.BaseEntity;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.Store;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Indexed
@Table(name = "wiki")
@SequenceGenerator(allocationSize = 1, name = "seq_wiki", sequenceName = "seq_wiki")
public class Wiki extends BaseEntity {

    private static final long serialVersionUID = -1635568345421029874L;
    private String descricao;
    private String conteudo;
    private Usuario criador;
    private Date dataPublicacao;
    private String resumo;
    private List<Comentario> comentarios;
    private Projeto projeto;
    /**
     * Character limit for getResumo, twice the one Projeto uses for its description.
     */
    private final int MAX_RESUMO_SIZE = 100;

    public Wiki() {
    }

    public Wiki(String descricao, Usuario criador, Date dataPublicacao) {
        this.descricao = descricao;
        this.criador = criador;
        this.dataPublicacao = dataPublicacao;
    }

    /**
     * The id doubles as the search index document id, linking index hits back to rows.
     */
    @Override
    @Id
    @DocumentId
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_wiki")
    public Long getId() {
        return id;
    }

    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "id_usuario")
    public Usuario getCriador() {
        return criador;
    }

    /**
     * Kept as date and time. WikiServiceImpl.beforeInsert fills it on insert, and the date filters
     * and orderings there run on it.
     */
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "data_publicacao")
    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    /**
     * Tokenized so a search for one word finds it inside a longer description.
     */
    @Size(max = 100, message = "Tamanho máximo da descrição é de 100 caracteres")
    @Column(name = "descricao", nullable = false)
    @Field(index = Index.TOKENIZED, store = Store.NO)
    public String getDescricao() {
        return descricao;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "id_projeto")
    public Projeto getProjeto() {
        return projeto;
    }

    @NotEmpty(message = "O conteudo da wiki não pode ser vazio")
    @Column(name = "conteudo", nullable = false)
    @Field(index = Index.TOKENIZED, store = Store.NO)
    public String getConteudo() {
        return conteudo;
    }

    /**
     * Comments are loaded together with the page rather than on first access, sorted by their data
     * field. Unlike Projeto.getWikiPages, this getter returns null when nothing has been set or
     * loaded.
     */
    @OneToMany(mappedBy = "wiki", cascade = CascadeType.ALL)
    @LazyCollection(LazyCollectionOption.FALSE)
    @OrderBy(value = "data")
    public List<Comentario> getComentarios() {
        return comentarios;
    }

    @Transient
    public String getResumo() {

        // Example: 250 characters of content give the first 100 plus "...", 103 characters in all;
        // the resumo field is overwritten on each read.
        if (conteudo.length() > MAX_RESUMO_SIZE) {
            resumo = conteudo.substring(0, MAX_RESUMO_SIZE);
            resumo += "...";
        } else {
            resumo = conteudo;
        }

        return resumo;
    }

    public void setCriador(Usuario criador) {
        this.criador = criador;
    }

    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }

    public void setResumo(String resumo) {
        this.resumo = resumo;
    }

    public void setProjeto(Projeto projeto) {
        this.projeto = projeto;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setComentarios(List<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    @Override
    public boolean equals(Object obj) {
        
        //verifica se o objeto é nulo ou não é da mesma classe
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        Wiki outra = (Wiki) obj;

        // Projects match when both are null or when their names are equal; exactly one null
        // project makes the pages differ. Example: two pages in projects both named Docs, each
        // with description Setup, are equal even if their ids differ.
        if (this.projeto == null || outra.getProjeto() == null ? this.projeto != outra.getProjeto()
                : !this.projeto.getNome().equals(outra.getProjeto().getNome())) {
            return false;
        }
        if (!this.getDescricao().equals(outra.getDescricao())) {
            return false;
        }


        return true;
    }
}
