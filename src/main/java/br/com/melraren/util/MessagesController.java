/*
 * Static helpers that queue a message for the current JSF request with severity info, warn or
 * error. All three go through add.
 */
package br.com.melraren.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Adiciona mensagens para o usuário na página.
 */
public final class MessagesController {

	private MessagesController() {
	}

	public static void addInfo(String msg) {
		add(FacesMessage.SEVERITY_INFO, msg);
	}

	public static void addWarn(String msg) {
		add(FacesMessage.SEVERITY_WARN, msg);
	}

	public static void addError(String msg) {
		add(FacesMessage.SEVERITY_ERROR, msg);
	}

	/**
	 * A null client id makes the message global rather than tied to one component, and the detail
	 * text is left null. It needs an active FacesContext, so it works only inside a JSF request.
	 */
	private static void add(FacesMessage.Severity severity, String msg) {
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(severity, msg, null));
	}
}
