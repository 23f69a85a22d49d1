package br.com.melraren.converter;

import br.com.melraren.model.Projeto;
import br.com.melraren.service.ProjetoService;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;
import javax.inject.Inject;

import org.apache.myfaces.extensions.cdi.core.api.Advanced;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

@Advanced
@FacesConverter(value = "projectConverter")
public class ProjectConverter implements Converter {

    @Inject
    private ProjetoService projetoService;

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        
        // sem id nao ha projeto a buscar
        if (value == null) {
            return null;
        }
        SessionFactory sessionFactory = new AnnotationConfiguration().configure("hibernate.cfg.xml").buildSessionFactory();
        Session session = sessionFactory.openSession();
        return (Projeto) session.createSQLQuery("select * from projeto where id = :id").addEntity(Projeto.class)
                .setLong("id", Long.parseLong(value)).uniqueResult();
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // o id, que getAsObject converte de volta; sem id (projeto nulo ou novo) nao ha valor
        return value == null || ((Projeto) value).getId() == null ? null : ((Projeto) value).getId().toString();
    }
}
