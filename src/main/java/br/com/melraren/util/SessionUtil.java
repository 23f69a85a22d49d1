/*
 * Makes the user stored in the current JSF session injectable through the UserLoggedIn qualifier,
 * and reachable in EL as sessionUtil.
 */
package br.com.melraren.util;

import br.com.melraren.model.Usuario;
import br.com.melraren.qualifier.UserLoggedIn;

import javax.enterprise.inject.Produces;
import javax.faces.context.FacesContext;
import javax.inject.Named;

@Named("sessionUtil")
public class SessionUtil {

	@Produces
	@UserLoggedIn
	public Usuario getUsuarioLogado() {
		// Returns null when no "user" entry is stored, and needs an active faces request.
		return (Usuario) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("user");
	}

}
