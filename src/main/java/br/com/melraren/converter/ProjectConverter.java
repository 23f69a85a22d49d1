package br.com.melraren.converter;

import br.com.melraren.model.Projeto;
import br.com.melraren.service.ProjetoService;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;
import javax.inject.Inject;

import org.apache.myfaces.extensions.cdi.core.api.Advanced;
import org.hibernate.Hibernate;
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
        
        // sem id (parametro ausente ou vazio) nao ha projeto a buscar
        if (value == null || value.isEmpty()) {
            return null;
        }
        SessionFactory sessionFactory = new AnnotationConfiguration().configure("hibernate.cfg.xml").buildSessionFactory();
        Session session = sessionFactory.openSession();
        try {
            Projeto projeto = (Projeto) session.createSQLQuery("select * from projeto where id = :id").addEntity(Projeto.class)
                    .setLong("id", Long.parseLong(value)).uniqueResult();
            // as wikis do projeto, mostradas na pagina, sao lidas antes de a sessao fechar
            Hibernate.initialize(projeto == null ? null : projeto.getWikiPages());
            return projeto;
        } finally {
            // a fabrica e criada a cada conversao: fecha-la devolve as conexoes ao banco
            session.close();
            sessionFactory.close();
        }
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // o id, que getAsObject converte de volta; sem id (projeto nulo ou novo) nao ha valor
        return value == null || ((Projeto) value).getId() == null ? null : ((Projeto) value).getId().toString();
    }
}
