/*
 * Hibernate name lookups for projects, named projetoService. Names compare ignoring case, so Docs
 * and DOCS clash.
 */
package br.com.melraren.service.impl;

import br.com.melraren.model.Projeto;
import br.com.melraren.service.ProjetoService;

import com.jsf.conventions.service.impl.HibernateServiceImpl;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

@Named ("projetoService")
public class ProjetoServiceImpl extends HibernateServiceImpl<Projeto, Long> implements ProjetoService{

    @Override
    public Projeto findByNome(String nomeProjeto) {
        Criteria criteria = getSession().createCriteria(Projeto.class);
        criteria.add(Restrictions.eq("nome", nomeProjeto).ignoreCase());
        
        return (Projeto) criteria.uniqueResult();
    }

    @Override
    public Projeto findByNome(String nomeProjeto, Long idProjeto) {
        Criteria criteria = getSession().createCriteria(Projeto.class);
        criteria.add(Restrictions.eq("nome", nomeProjeto).ignoreCase());
        
        // When editing, the project's own id is left out, so keeping its current name does not
        // count as a clash. A new project has no id and is checked against all projects.
        if (idProjeto != null){
            criteria.add(Restrictions.ne("id", idProjeto));
        }
        
        return (Projeto) criteria.uniqueResult();
    }
    
    
    
}
