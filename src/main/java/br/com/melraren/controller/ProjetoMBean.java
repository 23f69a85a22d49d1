/*
 * Drives the project pages: it loads all projects on creation, adds, edits and removes them
 * through ProjetoService, and filters the loaded list by a search text. Its list and view
 * transitions also set the shared layout bean's area to project. Entering create supplies a fresh
 * Projeto for the form. Add and edit reject a name that findByNome reports as taken, and each add
 * or remove changes the in-memory list directly instead of reloading it.
 */
package br.com.melraren.controller;

import br.com.melraren.model.Projeto;
import br.com.melraren.model.Usuario;
import br.com.melraren.qualifier.UserLoggedIn;
import br.com.melraren.service.ProjetoService;
import br.com.melraren.service.WikiService;
import br.com.melraren.util.MessagesController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.myfaces.extensions.cdi.core.api.scope.conversation.ViewAccessScoped;

@ViewAccessScoped
@Named("projetoMBean")
public class ProjetoMBean extends BaseWikiBean<Projeto> implements Serializable {

	@Inject
	private LayoutController layoutBean;

	@Inject
	private ProjetoService projetoService;

	@Inject
	private WikiService wikiService;

	/**
	 * Holds either all projects or the latest search result, depending on whether loadProjets or
	 * completeProjects ran last, plus any local adds and removals.
	 */
	private List<Projeto> projetos;
	private Projeto projetoSelecionado;
	private Projeto projeto;
	private String completeQuery;

	@Inject
	@UserLoggedIn
	private Usuario usuarioLogado;

	public ProjetoMBean() {
		super();
		setName("Projeto");
	}

	@Override
	@PostConstruct
	public void init() {
		loadProjets();
	}

	public LayoutController getLayoutBean() {
		return layoutBean;
	}

	public void setLayoutBean(LayoutController layoutBean) {
		this.layoutBean = layoutBean;
	}

	public Projeto getProjetoSelecionado() {
		return projetoSelecionado;
	}

	public void setProjetoSelecionado(Projeto projetoSelecionado) {
		this.projetoSelecionado = projetoSelecionado;
	}

	public List<Projeto> getProjetos() {
		return projetos;
	}

	public void setProjetos(List<Projeto> projetos) {
		this.projetos = projetos;
	}

	public Projeto getProjeto() {
		return projeto;
	}

	public void setProjeto(Projeto projeto) {
		this.projeto = projeto;
	}

	public String getCompleteQuery() {
		return completeQuery;
	}

	public void setCompleteQuery(String completeQuery) {
		this.completeQuery = completeQuery;
	}

	@Override
	public void prepareListState() {
		super.prepareListState();
		layoutBean.setCurrentState(layoutBean.getPROJECT_STATE());
	}

	@Override
	public void prepareViewState() {
		super.prepareViewState();
		layoutBean.setCurrentState(layoutBean.getPROJECT_STATE());
	}

	@Override
	public void prepareCreateState() {
		super.prepareCreateState();
		projeto = new Projeto();
	}

	@Override
	public void prepareEditState() {
		super.prepareEditState();
	}

	public void setProjetoService(ProjetoService projetoService) {
		this.projetoService = projetoService;
	}

	public void loadProjets() {
		projetos = projetoService.findAll();
	}

	public void setWikiService(WikiService wikiService) {
		this.wikiService = wikiService;
	}

	@Override
	public void store() {
		super.store();
	}

	public void doAddProject() {
		// Any non-null result counts as a name clash. createBusinessException then throws, so
		// nothing below runs and the project is not stored.
		if (projetoService.findByNome(projeto.getNome(),
				projeto.getId()) != null) {
			super.createBusinessException("Projeto:" + projeto.getNome()
					+ " já existe");
		}
		// The injected logged-in user becomes the project's responsible user on creation, and
		// editing leaves it unchanged.
		projeto.setUsuarioResponsavel(usuarioLogado);
		projetoService.store(projeto);
		this.projetos.add(projeto);
		MessagesController.addInfo("Projeto criado com sucesso");
	}

	public void doEditProject() {
		if (projetoService.findByNome(projetoSelecionado.getNome(),
				projetoSelecionado.getId()) != null) {
			super.createBusinessException("Projeto:" + projetoSelecionado.getNome()
					+ " já existe");
		}
		projetoService.store(projetoSelecionado);
		MessagesController.addInfo("Projeto atualizado com sucesso");
	}

	public void doRemoveProject() {
		// The project leaves the list before delete is called, so it is gone from the page list
		// even if delete throws.
		this.projetos.remove(projetoSelecionado);
		projetoService.delete(projetoSelecionado);
		MessagesController.addInfo("Projeto deletado com sucesso");
	}

	/**
	 * completeQuery must be non-null. With 3 or more characters it keeps projects whose names
	 * contain the query, ignoring case, so "wik" keeps "Minha Wiki". An empty query reloads
	 * everything, and 1 or 2 characters leave the list as it was.
	 */
	public void completeProjects() {
		List<Projeto> suggestions = new ArrayList<>();
		if (completeQuery.length() >= 3) {
			for (Projeto p : projetoService.findAll()) {
				if (p.getNome().toLowerCase().contains(completeQuery.toLowerCase())) {
					suggestions.add(p);
				}
			}
			this.projetos = suggestions;
		}
		if (completeQuery.isEmpty()) {
			this.projetos = projetoService.findAll();
		}
	}

	@Override
	public Projeto create() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
