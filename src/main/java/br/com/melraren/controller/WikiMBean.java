/*
 * Backs the wiki pages: browsing, text search, and creating, editing and deleting wikis. It keeps
 * two list sources. wikiList is filled by loadRecentWikis, loadWikis or findWikiWithMetaSearch,
 * while lazyWikiList is a PrimeFaces LazyDataModel that asks WikiService for one page at a time
 * using the current busca text. Create and edit look up the project from idProjeto and check the
 * wiki against that project's existing wikis. The user injected through @UserLoggedIn is recorded
 * as creator. The state-preparing overrides keep the shared LayoutController on the wiki state.
 */
package br.com.melraren.controller;

import br.com.melraren.model.Projeto;
import br.com.melraren.model.Usuario;
import br.com.melraren.model.Wiki;
import br.com.melraren.qualifier.UserLoggedIn;
import br.com.melraren.service.ComentarioService;
import br.com.melraren.service.ProjetoService;
import br.com.melraren.service.WikiService;
import br.com.melraren.util.MessagesController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.myfaces.extensions.cdi.core.api.scope.conversation.ViewAccessScoped;
import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortOrder;

@Named("wikiMBean")
@ViewAccessScoped
public class WikiMBean extends BaseWikiBean<Wiki> implements Serializable {

    @Inject
    private WikiService wikiService;
    @Inject
    private ProjetoService projetoService;
    @Inject
    private ComentarioService comentarioService;
    @Inject
    private LayoutController layoutBean;
    private List<Wiki> wikiList;
    private LazyDataModel<Wiki> lazyWikiList;
    private Usuario usuarioSelecionado;
    private Wiki wikiSelecionada;
    private Wiki wiki;
    private String idProjeto;
    /**
     * Criteria passed to findWikisByText together with busca; it is emptied whenever the list
     * state is prepared.
     */
    private Map<String, Object> filter;
    private int totalWikis;
    private String busca;
    /**
     * Defaults to "list" and is only read and written through its accessors here.
     */
    private String modo = "list";
    @Inject
    @UserLoggedIn
    private Usuario usuarioLogado;

    @Override
    @PostConstruct
    public void init() {
        setBaseMBeanService(this.wikiService);
        // The anonymous model reads the bean's busca field on each load, so a changed search term
        // takes effect on the next page request.
        lazyWikiList = new LazyDataModel<Wiki>() {

            @Override
            public List<Wiki> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, String> filter) {
                // first is the offset of the page's first row; for example, the third page with
                // pageSize 10 gives first = 20. Only ASCENDING maps to true; DESCENDING and
                // UNSORTED both pass false.
                List<Wiki> lazyWikis = wikiService.findLazyWikis(first, pageSize, filter, sortField, sortOrder == SortOrder.ASCENDING, busca);
                // The row count is refreshed on every load so the paginator follows the service's
                // current total.
                setRowCount(wikiService.getCount().intValue());
                return lazyWikis;
            }
        };
        wikiList = new ArrayList<Wiki>();
        setName("Wiki");
        filter = new HashMap<String, Object>();
        loadRecentWikis();
        // An initial row count lets the paginator render before the first load call.
        lazyWikiList.setRowCount(wikiService.getCount().intValue());
    }

    public void loadWikis() {
        wikiList = wikiService.findAll();
    }

    public String getBusca() {
        return busca;
    }

    public void setBusca(String busca) {
        this.busca = busca;
    }

    @Override
    public Wiki create() {
        // Always throws; new wikis are built in prepareCreateState instead.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setWikiService(WikiService wikiService) {
        this.wikiService = wikiService;
    }

    public List<Wiki> getWikiList() {
        return wikiList;
    }

    public void setWikiList(List<Wiki> wikiList) {
        this.wikiList = wikiList;
    }

    public void mostrarPerfilUsuario(Usuario user) {
        this.usuarioSelecionado = user;
    }

    public LazyDataModel<Wiki> getLazyWikiList() {
        // A page size of 0 means none has been set yet, so the first access defaults it to 10.
        if (lazyWikiList.getPageSize() == 0) {
            lazyWikiList.setPageSize(10);
        }
        return lazyWikiList;
    }

    public void setLazyWikiList(LazyDataModel<Wiki> lazyWikiList) {
        this.lazyWikiList = lazyWikiList;
    }

    public int getTotalWikis() {
        // Returns the live count from the service rather than the totalWikis field.
        return wikiService.getCount().intValue();
    }

    public void setTotalWikis(int totalWikis) {
        this.totalWikis = totalWikis;
    }

    @Override
    public void prepareViewState() {
        super.prepareViewState();
        layoutBean.setCurrentState(layoutBean.getWIKI_STATE());
    }

    @Override
    public void prepareCreateState() {
        layoutBean.setCurrentState(layoutBean.getWIKI_STATE());
        // The ignore-view-state flag is false when a wiki is selected and true when none is.
        if (this.getWikiSelecionada() != null) {
            this.setIgnoreViewState(false);
        } else {
            this.setIgnoreViewState(true);
        }
        this.setCurrentState(CREATE_STATE);
        // A fresh Wiki backs the create form before the base state is prepared.
        wiki = new Wiki();
        super.prepareCreateState();
    }

    @Override
    public void prepareListState() {
        super.prepareListState();
        // Clearing the filter and busca makes both the text search and the lazy model run
        // unfiltered the next time they are used.
        if (filter != null) {
            filter.clear();
        }
        busca="";
        layoutBean.setCurrentState(layoutBean.getWIKI_STATE());
    }

    public void doAddWiki() {
        // a opcao vazia da pagina chega como "" (o EL converte null em "" numa propriedade String)
        if (this.idProjeto == null || this.idProjeto.isEmpty()) {
            super.createBusinessException("Selecione um projeto.");
        }
        // new Long(idProjeto) throws NumberFormatException for non-numeric text.
        Projeto p = projetoService.get(new Long(idProjeto));
        wiki.setProjeto(p);
        // contains relies on Wiki.equals, so what counts as a duplicate depends on that method.
        if (this.wikiService.findWikisByProjeto(new Long(idProjeto)).contains(wiki)) {
            super.createBusinessException("Wiki " + wiki.getDescricao() + " já existe para o projeto " + p.getNome());
        }
        // The creator is taken from the injected logged-in user, not from the form.
        wiki.setCriador(usuarioLogado);
        this.wikiService.store(wiki);
        // The new wiki is appended to the in-memory list instead of reloading it.
        wikiList.add(wiki);
        MessagesController.addInfo("Wiki criada com sucesso");
    }

    public void doEditWiki() {
        Projeto p = projetoService.get(new Long(idProjeto));
        this.wikiSelecionada.setProjeto(p);
        // Both the project id and the edited wiki's id are passed to the lookup, and the result is
        // then checked with Wiki.equals.
        List<Wiki> wikis = wikiService.findWikisByProjeto(p.getId(), this.wikiSelecionada.getId());
        if (wikis.contains(wikiSelecionada)) {
            super.createBusinessException("Wiki: " + this.wikiSelecionada.getDescricao() + " já existe no projeto");
        }
        this.wikiService.store(wikiSelecionada);
        MessagesController.addInfo("Wiki atualizada com sucesso");
    }

    public void doRemoveWiki() {
        // The wiki leaves the in-memory list before the service delete, so if delete throws, the
        // list no longer shows it.
        wikiList.remove(wikiSelecionada);
        this.wikiService.delete(wikiSelecionada);
        MessagesController.addInfo("Wiki deletada com sucesso");
    }

    public Wiki getWiki() {
        return wiki;
    }

    public Map<String, Object> getFilter() {
        return filter;
    }

    public void setFilter(Map<String, Object> filter) {
        this.filter = filter;
    }

    public void setWiki(Wiki wiki) {
        this.wiki = wiki;
    }

    public String getModo() {
        return modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public void setComentarioService(ComentarioService comentarioService) {
        this.comentarioService = comentarioService;
    }

    public Usuario getUsuarioSelecionado() {
        return usuarioSelecionado;
    }

    public void setUsuarioSelecionado(Usuario usuarioSelecionado) {
        this.usuarioSelecionado = usuarioSelecionado;
    }

    public String getIdProjeto() {
        return idProjeto;
    }

    public void setIdProjeto(String idProjeto) {
        this.idProjeto = idProjeto;
    }

    public LayoutController getLayoutBean() {
        return layoutBean;
    }

    public void setLayoutBean(LayoutController layoutBean) {
        this.layoutBean = layoutBean;
    }

    public void setProjetoService(ProjetoService projetoService) {
        this.projetoService = projetoService;
    }

    public Wiki getWikiSelecionada() {
        return wikiSelecionada;
    }

    public void setWikiSelecionada(Wiki wikiSelecionada) {
        this.wikiSelecionada = wikiSelecionada;
    }

    public void findWikiWithMetaSearch() {
        // Switches to the list state so the page renders the search results.
        this.setCurrentState(LIST_STATE);
        this.wikiList = this.wikiService.findWikisByText(busca, filter);
    }

    public void loadRecentWikis() {
        // An empty state string is set before the recent wikis are loaded into wikiList.
        this.setCurrentState("");
        this.wikiList = this.wikiService.findRecent();
    }
}
