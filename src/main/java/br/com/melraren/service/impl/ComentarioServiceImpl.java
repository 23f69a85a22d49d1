/*
 * Hibernate implementation of the comment service, exposed to CDI as comentarioService.
 */
package br.com.melraren.service.impl;

import br.com.melraren.model.Comentario;
import br.com.melraren.service.ComentarioService;

import com.jsf.conventions.service.impl.HibernateServiceImpl;

import java.util.List;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

@Named("comentarioService")
public class ComentarioServiceImpl extends HibernateServiceImpl<Comentario, Long> implements ComentarioService {

    @Override
    public List<Comentario> findComentariosByWiki(Long wikiId) {
        Criteria criteria = getSession().createCriteria(Comentario.class);
        // Filters on the wiki's foreign key. The query has no ORDER BY, so its results do not
        // follow the data ordering of Wiki.getComentarios.
        criteria.add(Restrictions.eq("wiki.id", wikiId));

        return criteria.list();
    }
}
