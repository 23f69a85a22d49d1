/*
 * User lookups for the service named usuarioService: one finds another account holding the same
 * username, the other finds a login match.
 */
package br.com.melraren.service.impl;

import br.com.melraren.model.Usuario;
import br.com.melraren.service.UsuarioService;

import com.jsf.conventions.service.impl.HibernateServiceImpl;

import java.util.List;

import javax.inject.Named;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@Named("usuarioService")
public class UsuarioServiceImpl extends HibernateServiceImpl<Usuario, Long> implements UsuarioService {

    @Override
    public List<Usuario> findExceptUser(Usuario u) {
        DetachedCriteria dc = DetachedCriteria.forClass(Usuario.class);

        // um usuario novo ainda nao tem id: "id <> null" nao casaria com nenhuma linha
        if (u.getId() != null) {
            dc.add(Restrictions.ne("id", u.getId()));
        }
        // Case is ignored, so Ana and ANA count as the same username.
        dc.add(Restrictions.eq("username", u.getUsername()).ignoreCase());

        // A single row is enough: a non-empty list means another user already has this username.
        return this.findByCriteria(dc, 0, 1);
    }

    @Override
    public Usuario findByNomeAndSenha(String nome, String senha) {
        // The username ignores case and the password must match exactly; no match returns null.
        return (Usuario) getSession().createCriteria(Usuario.class).
                add(Restrictions.eq("username", nome).ignoreCase()).
                add(Restrictions.eq("password", senha)).uniqueResult();
    }
}
