/*
 * Service contract for wiki pages: project listings, full-text and date-filtered searches, the
 * most recent pages, a total count and a paged, sortable listing.
 */
package br.com.melraren.service;

import br.com.melraren.model.Wiki;

import com.jsf.conventions.service.BaseService;

import java.util.List;
import java.util.Map;

public interface WikiService extends BaseService<Wiki, Long> {

    public List<Wiki> findWikisByProjeto(Long projectId);

    public List<Wiki> findWikisByText(String text);

    public List<Wiki> findRecent();

    public List<Wiki> findWikisByText(String text, Map<String, Object> filter);

    public Long getCount();

    /**
     * A sortOrder of true sorts ascending; a non-blank searchTerm yields an empty page.
     */
    public List<Wiki> findLazyWikis(final int first, final int pageSize, Map<String, String> filters, String sortField, boolean sortOrder, String searchTerm);

    public List<Wiki> findWikisByProjeto(Long projectId, Long wikiId);
}
