/*
 * Backs the user-account screens, covering listing, adding, editing and removing users, plus
 * login. init hands UsuarioService to the base bean, sets up a paginated data model sized from
 * countAll with 10 rows per page, loads every user into usuarios and prepares a blank usuario that
 * both the add form and the login form fill in. The logged-in user lives in the session map under
 * "user": doLogin writes it, and prepareEditUser and isUsuarioAdmin read it. Passwords go through
 * Criptography.encrypt both before save and before the login lookup, so stored and typed values
 * are compared in the same encoded form.
 */
package br.com.melraren.controller;

import br.com.melraren.model.Preferencia;
import br.com.melraren.model.Usuario;
import br.com.melraren.service.PreferenciaService;
import br.com.melraren.service.UsuarioService;
import br.com.melraren.util.Criptography;
import br.com.melraren.util.MessagesController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.myfaces.extensions.cdi.core.api.scope.conversation.ViewAccessScoped;

@ViewAccessScoped
@Named("userMBean")
public class UserMBean extends BaseWikiBean<Usuario> implements Serializable {

    @Inject
    private LayoutController layoutBean;
    @Inject
    private UsuarioService usuarioService;
    @Inject
    private Criptography factoryCriptography;
    @Inject
    private PreferenciaService preferenciaDao;
    private List<Usuario> usuarios;
    private Usuario usuario;
    private Usuario usuarioSelecionado;
    /**
     * Only written through its setter; isUsuarioAdmin computes its answer from the session user
     * instead of returning this field.
     */
    private boolean usuarioAdmin;
    /**
     * Theme picked in the edit form; doEditUser copies it into the user's "theme" preference
     * through updateUserPrefs.
     */
    private String tema;

    @Override
    public Usuario create() {
        return new Usuario();
    }

    /**
     * Runs before injection, so it only sets the display name the base bean exposes.
     */
    public UserMBean() {
        this.setName("Usuários");
    }

    @Override
    @PostConstruct
    public void init() {
        // The service and the paginated flag are set before super.init() so the base
        // initialisation sees them.
        setBaseMBeanService(this.usuarioService);
        setPaginated(true);
        super.init();
        // The total row count comes from the service so the paginated model knows how many pages
        // there are.
        this.getDataModel().setRowCount(usuarioService.countAll());
        this.getDataModel().setPageSize(10);
        loadUsers();
        // This blank instance is what the add dialog and doLogin read their username and password
        // from.
        usuario = create();
    }

    @Override
    public void prepareListState() {
        super.prepareListState();
        // The base list state is prepared first, then the shared layout is switched to the user
        // screen.
        layoutBean.setCurrentState(layoutBean.getUSER_STATE());
    }

    public LayoutController getLayoutBean() {
        return layoutBean;
    }

    public void setLayoutBean(LayoutController layoutBean) {
        this.layoutBean = layoutBean;
    }

    public void setUsuarioService(UsuarioService usuarioService) {
        this.usuarioService = usuarioService;
    }

    public PreferenciaService getPreferenciaDao() {
        return preferenciaDao;
    }

    public List<Usuario> getUsuarios() {
        return usuarios;
    }

    public void setUsuarios(List<Usuario> usuarios) {
        this.usuarios = usuarios;
    }

    public Usuario getUsuarioSelecionado() {
        return usuarioSelecionado;
    }

    public void setUsuarioSelecionado(Usuario usuarioSelecionado) {
        this.usuarioSelecionado = usuarioSelecionado;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public void setFactoryCriptography(Criptography factoryCriptography) {
        this.factoryCriptography = factoryCriptography;
    }

    /**
     * A non-null argument means someone is managing another user, so gerencia becomes true. Null
     * means the user is editing their own profile: a fresh copy is loaded by the session user's id
     * and gerencia becomes false. In that case the session must hold "user", or getId() throws.
     */
    public void prepareEditUser(Usuario usuarioSelecionado) {
        if (usuarioSelecionado != null) {
            this.usuarioSelecionado = usuarioSelecionado;
            this.setGerencia(true);
        } else {
            Usuario usuarioLogado = (Usuario) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("user");
            this.usuarioSelecionado = usuarioService.get(usuarioLogado.getId());
            this.setGerencia(false);
        }

    }

    public void doEditUser() {
        try {
            // A null or empty result means no other user holds this username, so the update may
            // proceed.
            if (this.usuarioService.findExceptUser(usuarioSelecionado) == null
                    || this.usuarioService.findExceptUser(usuarioSelecionado).isEmpty()) {
                // The theme preference is merged into the entity before update, so it is part of
                // the object that gets saved.
                updateUserPrefs(usuarioSelecionado);
                this.usuarioService.update(usuarioSelecionado);
                MessagesController.addInfo("Usuário editado com sucesso");
            } else {
                MessagesController.addWarn("Usuário de nome:" + usuarioSelecionado.getUsername() + " já existe");
                // Tells the client to keep the dialog open so the user can correct the name.
                this.getContext().addCallbackParam("keepDialog", true);
            }
        } catch (Exception e) {
            // Any failure is reported as an error message with the dialog kept open, and the
            // exception is printed rather than rethrown.
            MessagesController.addError("Problemas ao editar usuário:" + e.getMessage());
            this.getContext().addCallbackParam("keepDialog", true);
            e.printStackTrace();
        }
    }

    public void doAddUser() {
        try {
            // The password is encrypted only after the uniqueness check passes, so a rejected
            // attempt leaves the typed password untouched in the form.
            if (usuarioService.findExceptUser(usuario).isEmpty()) {
                this.usuario.setPassword(factoryCriptography.encrypt(usuario.getPassword()));
                this.usuarioService.save(usuario);
                // The new user is appended to the in-memory list rather than reloaded; removal, by
                // contrast, reloads the whole list.
                usuarios.add(usuario);
                MessagesController.addInfo("Usuário incluido com sucesso");
            } else {
                MessagesController.addWarn("Usuário de nome:" + usuario.getUsername() + " já existe");
                this.getContext().addCallbackParam("keepDialog", true);
            }
        } catch (Exception e) {
            MessagesController.addError("Problemas ao incluir usuário:" + e.getMessage());
            this.getContext().addCallbackParam("keepDialog", true);
            e.printStackTrace();
        }
    }

    public void doRemoveUser() {
        try {
            this.usuarioService.delete(usuarioSelecionado);
            // The list is reloaded so the deleted user disappears from the table.
            loadUsers();
            MessagesController.addInfo("Usuário deletado com sucesso");
        } catch (Exception e) {
            MessagesController.addError("Problemas ao deletar usuário:" + e.getMessage());
            this.getContext().addCallbackParam("keepDialog", true);
            e.printStackTrace();
        }
    }

    public void preparaIncluirUsuario() {
        // Replaces any earlier form contents so the add dialog opens empty.
        usuario = new Usuario();
    }

    private void loadUsers() {
        this.usuarios = this.usuarioService.findAll();
    }

    public boolean isUsuarioAdmin() {
        // Returns true only when a session user exists and isAdmin() is true; with no one logged
        // in the result is false.
        Usuario user = (Usuario) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("user");
        if (user != null) {
            if (user.isAdmin()) {
                return true;
            }
        }
        return false;
    }

    public void setUsuarioAdmin(boolean usuarioAdmin) {
        this.usuarioAdmin = usuarioAdmin;
    }

    public String getTema() {
        return tema;
    }

    public void setTema(String tema) {
        this.tema = tema;
    }

    public void setPreferenciaDao(PreferenciaService preferenciaDao) {
        this.preferenciaDao = preferenciaDao;
    }

    public String doLogin() {
        // The typed password is encrypted before lookup; a null result means no stored user
        // matches both values.
        Usuario logado = usuarioService.findByNomeAndSenha(usuario.getUsername(), factoryCriptography.encrypt(usuario.getPassword()));
        if (logado == null) {
            MessagesController.addError("Usuário ou senha inválidos");
            return null;
        }
        // Stores the user under the "user" key, which prepareEditUser and isUsuarioAdmin read
        // later.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("user", logado);
        return goHome();
    }

    public String goHome() {
        // faces-redirect=true makes the browser issue a fresh request to the home page instead of
        // a server-side forward.
        return "/pages/home.faces?faces-redirect=true";
    }

    // Sets the "theme" preference to the chosen theme, adding it if the user has none yet
    private void updateUserPrefs(Usuario usuarioSelecionado) {
        List<Preferencia> userPrefs = usuarioSelecionado.getPreferencias();
        // A user with no list gets a new one attached to the entity, so the preference added below
        // is reachable from it.
        if (userPrefs == null) {
            userPrefs = new ArrayList<Preferencia>();
            usuarioSelecionado.setPreferencias(userPrefs);
        }
        boolean atualizouPref = false;
        // There is no break, so every key matching "theme" case-insensitively is updated; "Theme"
        // and "THEME" would both receive the new value.
        for (Preferencia preferencia : userPrefs) {
            if (preferencia.getKey_().equalsIgnoreCase("theme")) {
                preferencia.setValue(tema);
                atualizouPref = true;
            }
        }
        if (!atualizouPref) {
            Preferencia p = new Preferencia();
            p.setKey_("theme");
            p.setValue(tema);
            // The back-reference to the user is set so the new preference is linked to its owner.
            p.setUsuario(usuarioSelecionado);
            userPrefs.add(p);
        }
    }
}
