/*
 * Hibernate lookups of user preferences, named preferenciaService. Both queries join the owning
 * user through an alias and filter on its id.
 */
package br.com.melraren.service.impl;

import br.com.melraren.model.Preferencia;
import br.com.melraren.service.PreferenciaService;

import com.jsf.conventions.service.impl.HibernateServiceImpl;

import java.util.List;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

@Named ("preferenciaService")
public class PreferenciaServiceImpl extends HibernateServiceImpl<Preferencia, Long> implements PreferenciaService{
    
    @Override
    public Preferencia findPreferenceByUserAndKey(Long idUser, String key){
        Criteria criteria=getSession().createCriteria(Preferencia.class);         
        // The alias joins usuario so the restriction below can name usuario.id.
        criteria.createAlias("usuario", "usuario");        
        criteria.add(Restrictions.and(Restrictions.eq("usuario.id", idUser), 
                                     Restrictions.eq("key_", key))); 
        
        // Returns null when the user has no preference with that key; two matching rows make
        // uniqueResult throw instead of picking one.
        return (Preferencia) criteria.uniqueResult();
    }

    @Override
    public List<Preferencia> findPreferenceByUser(Long idUser) {
        Criteria criteria=getSession().createCriteria(Preferencia.class);         
        criteria.createAlias("usuario", "usuario");        
        criteria.add(Restrictions.eq("usuario.id", idUser));
        
        return criteria.list();
    }
    
    
}
