/*
 * Hibernate implementation of the wiki service, named wikiService. Plain listings build
 * DetachedCriteria for the base findByCriteria. Text searches parse the user's text with Lucene
 * over the indexed descricao and conteudo fields and run it through a FullTextSession. The
 * beforeInsert and afterStore hooks stamp the dates that the date filters and findRecent rely on.
 * Parse failures are logged and surface as a BusinessException carrying the search text.
 */
package br.com.melraren.service.impl;

import br.com.melraren.model.Wiki;
import br.com.melraren.service.WikiService;

import com.jsf.conventions.exception.BusinessException;
import com.jsf.conventions.service.impl.HibernateServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Named;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.Query;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.search.FullTextQuery;
import org.hibernate.search.FullTextSession;
import org.hibernate.search.Search;

@Named("wikiService")
public class WikiServiceImpl extends HibernateServiceImpl<Wiki, Long> implements WikiService {
    
    @Override
    public List<Wiki> findWikisByProjeto(Long projectId) {
        DetachedCriteria dc = DetachedCriteria.forClass(Wiki.class);

        // No ordering is set, so pages come back in whatever order the database gives.
        dc.add(Restrictions.eq("projeto.id", projectId));

        return this.findByCriteria(dc);
    }

    @Override
    public List<Wiki> findWikisByProjeto(Long projectId, Long wikiId) {
        DetachedCriteria dc = DetachedCriteria.forClass(Wiki.class);

        dc.add(Restrictions.eq("projeto.id", projectId));
        // Leaves the given page out, for example to list a page's siblings in the same project.
        dc.add(Restrictions.ne("id", wikiId));

        return this.findByCriteria(dc);
    }

    /**
     * Realiza a pesquisa full text no lucene com um Query e um analyzer
     */
    @Override
    public List<Wiki> findWikisByText(String text) {
        try {
            FullTextSession fullTextSession = Search.getFullTextSession(this.getSession());
            String[] fields = new String[]{"descricao", "conteudo"};
            // A term may match in either field; unqualified terms search both.
            MultiFieldQueryParser parser = new MultiFieldQueryParser(fields, new StandardAnalyzer());

            Query query = parser.parse(text);
            FullTextQuery hibQuery = fullTextSession.createFullTextQuery(query, Wiki.class);

            return hibQuery.list();
        } catch (ParseException ex) {
            Logger.getLogger(WikiServiceImpl.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

        // Reached only after a ParseException, so the method never returns null: it either returns
        // hits or throws.
        throw new BusinessException("Texto de pesquisa inválido: " + text);
    }

    /**
     * Retorna as Wikis mais recentes, limitado a 15 objetos
     */
    @Override
    public List<Wiki> findRecent() {
        DetachedCriteria dc = DetachedCriteria.forClass(Wiki.class);
        // Orders by dataAtualizacao, which afterStore stamps, so edited pages rise to the top.
        dc.addOrder(Order.desc("dataAtualizacao"));

        return this.findByCriteria(dc, 0, 15);
    }

    /**
     * Realiza o pesquisa full text porem com o hibernate
     */
    @Override
    public List<Wiki> findWikisByText(String text, Map<String, Object> filter) {

        try {

            // Blank text skips Lucene and lists pages by date only, with no row limit. filter must
            // not be null, since both branches read it.
            if (text == null || text.trim().equals("")) {
                Criteria criteria = this.getSession().createCriteria(Wiki.class);

                // A key counts only when its value is non-null and not blank once trimmed.
                // Example: {dataInicial: a date, dataFinal: ""} keeps pages published on or after
                // that date.
                if (filter.get("dataInicial") != null
                        && !filter.get("dataInicial").toString().trim().equals("")) {
                    criteria.add(Restrictions.ge("dataPublicacao", filter.get("dataInicial")));
                }

                if (filter.get("dataFinal") != null
                        && !filter.get("dataFinal").toString().trim().equals("")) {
                    criteria.add(Restrictions.le("dataPublicacao", filter.get("dataFinal")));
                }

                criteria.addOrder(Order.desc("dataPublicacao"));
                return criteria.list();
            } else {
                FullTextSession fullTextSession = Search.getFullTextSession(this.getSession());
                String[] fields = new String[]{"descricao", "conteudo"};
                MultiFieldQueryParser parser = new MultiFieldQueryParser(fields, new StandardAnalyzer());

                Query query = parser.parse(text);
                FullTextQuery hibQuery = fullTextSession.createFullTextQuery(query, Wiki.class);

                // This criteria carries the date range, newest-first order and a 100-row cap, and
                // is attached to the full-text query below.
                Criteria criteria = fullTextSession.createCriteria(Wiki.class);

                if (filter.get("dataInicial") != null
                        && !filter.get("dataInicial").toString().trim().equals("")) {
                    criteria.add(Restrictions.ge("dataPublicacao", filter.get("dataInicial")));
                }

                if (filter.get("dataFinal") != null
                        && !filter.get("dataFinal").toString().trim().equals("")) {
                    criteria.add(Restrictions.le("dataPublicacao", filter.get("dataFinal")));
                }

                criteria.addOrder(Order.desc("dataPublicacao"));
                criteria.setMaxResults(100);
                hibQuery.setCriteriaQuery(criteria);

                return hibQuery.list();
            }

        } catch (ParseException ex) {
            Logger.getLogger(WikiServiceImpl.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

        throw new BusinessException("Texto de pesquisa inválido: " + text);
    }

    /**
     * Busca a quantidade total de registros na base de dados
     */
    @Override
    public Long getCount() {

        Criteria criteria = this.getSession().createCriteria(Wiki.class);
        criteria.setProjection(Projections.rowCount());

        // A rowCount projection yields one row holding the total as a Long.
        return (Long) criteria.list().get(0);
    }

    /**
     * Busca todas as wikis com paginação
     */
    @Override
    public List<Wiki> findLazyWikis(final int first, final int pageSize,
            Map<String, String> filters, String sortField, boolean sortOrder,
            String searchTerm) {

        List<Wiki> lazyWikis = new ArrayList<Wiki>();

        if (searchTerm != null && !searchTerm.trim().equals("")) {
            //se o termo foi informado, busca somente no serviço de pesquisa fulltext
            return lazyWikis;
        }
        DetachedCriteria dc = DetachedCriteria.forClass(Wiki.class);

        if (sortField != null && !sortField.isEmpty()) {

            // projeto.nome lies on the joined project, so it needs the alias; other sort fields
            // are used as Wiki property paths.
            if (sortField.equalsIgnoreCase("projeto.nome")) {
                dc.createAlias("projeto", "projeto");
            }

            if (sortOrder) { //asc
                dc.addOrder(Order.asc(sortField));
            } else {
                dc.addOrder(Order.desc(sortField));
            }
        }

        // Added last, so the newest publication breaks ties after sortField, or is the only order
        // when none is given. Example: sortField descricao with sortOrder false sorts by descricao
        // descending, then by dataPublicacao descending.
        dc.addOrder(Order.desc("dataPublicacao"));

        return this.findByCriteria(dc, first, pageSize);
    }

    /**
     * Sobrescreve o metodo beforeInsert, para setar a data de publicacao do wiki
     */
    @Override
    public void beforeInsert(Wiki wiki) {
        // Set before delegating to the base hook, so every new page gets the current time as its
        // publication date.
        wiki.setDataPublicacao(new Date());

        super.beforeInsert(wiki);
    }
    
    @Override
    public void afterStore(Wiki entity) {
        // Stamps dataAtualizacao, the field findRecent sorts by, then delegates to the base hook.
        entity.setDataAtualizacao(new Date());
        
        super.afterStore(entity);
    }
}
