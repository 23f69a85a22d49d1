/*
 * JPA entity for an application user in table usuario: username, password, an admin flag and the
 * user's preferences. The preference list is the inverse side of Preferencia.usuario. It is loaded
 * eagerly (LazyCollection FALSE) and cascades every operation, so persisting, merging or removing
 * a user does the same to its preferences. toString returns the username, so a user prints as its
 * name.
 */
package br.com.melraren.model;

import com.jsf.conventions.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Table(name = "usuario")
@SequenceGenerator(allocationSize = 1, name = "seq_usuario", sequenceName = "seq_usuario")
public class Usuario extends BaseEntity {

    private static final long serialVersionUID = 4211869874536523171L;
    private String username;
    private String password;
    private boolean admin;
    private List<Preferencia> preferencias;

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_usuario")
    public Long getId() {
        return id;
    }

    /**
     * Bean Validation rejects a null or empty username with this message.
     */
    @NotEmpty(message = "O nome do usuário é obrigatório")
    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isAdmin() {
        return admin;
    }

    /**
     * Eager loading means the list is filled when the user is loaded, so it can be read after the
     * session that loaded the user is closed.
     */
    @OneToMany(mappedBy = "usuario", cascade = CascadeType.ALL)
    @LazyCollection(LazyCollectionOption.FALSE)
    public List<Preferencia> getPreferencias() {
        // Creates an empty list on first access, so callers can add preferences to a new user
        // without a null check.
        if (preferencias == null) {
            preferencias = new ArrayList<Preferencia>();
        }
        return preferencias;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * Replaces the whole list. Each entry must still point back to this user through
     * Preferencia.setUsuario, because the foreign key is written from that side.
     */
    public void setPreferencias(List<Preferencia> preferencias) {
        this.preferencias = preferencias;
    }

    @Override
    public String toString() {
        // Returns null while no username is set.
        return this.username;
    }
}
