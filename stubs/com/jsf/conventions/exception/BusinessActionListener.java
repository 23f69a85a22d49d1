/*
 * Stand-in for the helper library com.jsf.conventions, which no registry serves: registered in
 * faces-config.xml, it turns a BusinessException thrown by an action into an error message on the
 * same page.
 */
package com.jsf.conventions.exception;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

public class BusinessActionListener implements ActionListener {

    private final ActionListener parent;

    public BusinessActionListener(ActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void processAction(ActionEvent event) {
        try {
            parent.processAction(event);
        } catch (RuntimeException ex) {
            Throwable cause = ex;
            while (cause != null && !(cause instanceof BusinessException)) {
                cause = cause.getCause();
            }
            if (cause == null) {
                throw ex;
            }
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, cause.getMessage(), null));
            context.validationFailed();
            context.renderResponse();
        }
    }
}
