/*
 * Backs a comment form tied to one wiki. init resets the form to a new comment. doAddComentario
 * checks the text, then either saves a new comment stamped with the date, the session user and the
 * wiki, or updates an existing one. A failure is reported as a page error and flagged through the
 * keepDialog callback parameter. The form is reset by calling init again only after a successful
 * save or update.
 */
package br.com.melraren.controller;

import br.com.melraren.model.Comentario;
import br.com.melraren.model.Usuario;
import br.com.melraren.model.Wiki;
import br.com.melraren.service.ComentarioService;
import br.com.melraren.util.MessagesController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.myfaces.extensions.cdi.core.api.scope.conversation.ViewAccessScoped;

@Named("comentarioMBean")
@ViewAccessScoped
public class ComentarioMBean extends BaseWikiBean<Comentario> implements Serializable {

	private static final long serialVersionUID = 7638272202639076853L;

	@Inject
	private ComentarioService comentarioService;
	private Wiki wiki;
	
	private Comentario comentario;

	public ComentarioMBean() {
		super();
	}
	
	/**
	 * Runs after injection and again after each successful save, and each call replaces comentario
	 * with an empty one.
	 */
	@PostConstruct
	@Override
	public void init() {
		setBaseMBeanService(comentarioService);
		comentario = new Comentario();
	}
	
	/**
	 * The wiki must be set before this runs. A null wiki or null content throws inside the try and
	 * is reported by the catch.
	 */
	public void doAddComentario(){
		Long id = comentario.getId();
		try{
			// Non-breaking space entities are removed before trimming, so "&nbsp; &nbsp;" reduces
			// to "" and is rejected like blank text.
			if(comentario.getConteudo().replaceAll("&nbsp;", "").trim().equals("")){
				MessagesController.addError("O conteudo do comentario é obrigatorio.");
				getContext().addCallbackParam("keepDialog", true);
				return;
			}
			
			if(wiki.getComentarios() == null){
				wiki.setComentarios(new ArrayList<Comentario>());
			}
			
			// A null id means the comment has not been saved yet, and any id sends it to update.
			if(comentario.getId() == null){
				comentario.setData(new Date());
				// Takes the session attribute "user", so if it is absent the comment gets a null
				// user.
				comentario.setUsuario((Usuario) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("user"));
				comentario.setWiki(wiki);
				comentarioService.save(comentario);
				// so entra na lista da wiki depois de gravado: uma falha nao o deixa la
				wiki.getComentarios().add(comentario);
				MessagesController.addInfo("Comentario criado com sucesso");
			}else{
				comentarioService.update(comentario);
				MessagesController.addInfo("Comentario atualizado com sucesso");
			}
			init();
		}catch(Exception ex){
			MessagesController.addError("Problemas ao salvar comentario: " + ex.getMessage());
			// o id dado por uma gravacao desfeita nao vale: o proximo envio grava o comentario como novo
			comentario.setId(id);
			getContext().addCallbackParam("keepDialog", true);
			ex.printStackTrace();			
		}
	}
	
	public Wiki getWiki() {
		return wiki;
	}

	public void setWiki(Wiki wiki) {
		this.wiki = wiki;
	}
	
	public Comentario getComentario() {
		return comentario;
	}

	public void setComentario(Comentario comentario) {
		this.comentario = comentario;
	}

	@Inject
	public void setComentarioService(ComentarioService comentarioService) {
		this.comentarioService = comentarioService;
	}

	@Override
	public Comentario create() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
