/*
 * Keeps a screen-state string for a CRUD page bean, which starts at list, plus two ignore flags
 * for the list and view states. The prepare methods switch between list, create, edit and view and
 * set or reset the flag that goes with each. Subclasses override them to add their own work around
 * the call to these.
 */
package br.com.melraren.controller;

import com.jsf.conventions.bean.AbstractBaseMBean;
import com.jsf.conventions.exception.BusinessException;
import com.jsf.conventions.model.BaseEntity;

import org.primefaces.context.RequestContext;

public abstract class BaseWikiBean<T extends BaseEntity> extends AbstractBaseMBean<T> {
	/**
	 * These are instance fields, not static ones. Pages read them through getters whose property
	 * names keep the upper-case form, such as EDIT_STATE.
	 */
	protected final String LIST_STATE = "list";
	protected final String CREATE_STATE = "create";
	protected final String EDIT_STATE = "edit";
	protected final String VIEW_STATE = "view";

	private String currentState;
	private String name;
	private boolean ignoreListState;
	private boolean ignoreViewState;
	private boolean gerencia;

	public BaseWikiBean() {
		super.afterInsert();
		this.currentState = LIST_STATE;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public String getEDIT_STATE() {
		return EDIT_STATE;
	}

	public String getVIEW_STATE() {
		return VIEW_STATE;
	}

	public String getName() {
		return name;
	}

	public String getLIST_STATE() {
		return LIST_STATE;
	}

	public RequestContext getContext() {
		// The RequestContext belongs to the current request: it is fetched again on every call.
		return RequestContext.getCurrentInstance();
	}

	public boolean isGerencia() {
		return gerencia;
	}

	public void setGerencia(boolean gerencia) {
		this.gerencia = gerencia;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isIgnoreListState() {
		return ignoreListState;
	}

	public void setIgnoreListState(boolean ignoreListState) {
		this.ignoreListState = ignoreListState;
	}

	public boolean isIgnoreViewState() {
		return ignoreViewState;
	}

	public void setIgnoreViewState(boolean ignoreViewState) {
		this.ignoreViewState = ignoreViewState;
	}

	public void clearState() {
		this.ignoreListState = false;
		this.ignoreViewState = false;
		// The empty string matches none of the four states, so no state comparison is true until a
		// prepare method runs.
		this.currentState = "";
	}

	public String getCREATE_STATE() {
		return CREATE_STATE;
	}

	public void prepareListState() {
		ignoreListState = false;
		setCurrentState(LIST_STATE);
	}

	public void prepareViewState() {
		ignoreViewState = false;
		setCurrentState(VIEW_STATE);
	}

	public void prepareCreateState() {
		setCurrentState(CREATE_STATE);
	}

	public void prepareEditState() {
		// Entering edit sets ignoreViewState, and prepareViewState or clearState resets it.
		ignoreViewState = true;
		setCurrentState(EDIT_STATE);
	}

	/**
	 * This never returns because it always throws, so code after a call to it does not run.
	 */
	public void createBusinessException(String msg) {
		throw new BusinessException(msg);
	}
}
