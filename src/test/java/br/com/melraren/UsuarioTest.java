/*
 * Tests user administration. It covers adding users, refusing duplicate names in any case, editing
 * another user's name and admin flag, and deleting users. It also covers a non-admin's profile,
 * where the chosen theme is stored as a single preference and applied to later pages. The last
 * test checks the service's duplicate lookup directly.
 */
package br.com.melraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.melraren.model.Usuario;
import br.com.melraren.service.impl.PreferenciaServiceImpl;
import br.com.melraren.service.impl.UsuarioServiceImpl;

import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

import org.junit.Test;

public class UsuarioTest extends AplicacaoWeb {

    /**
     * Opens Usuários and starts a new user. It fills in the name and a fixed password, clicks the
     * admin control only when asked, and saves.
     */
    private HtmlPage incluir(HtmlPage page, String username, boolean admin) throws Exception {
        page = clicar(clicar(page, "Usuários"), "usuarios:novo");
        digitar(page, "form:username", username);
        digitar(page, "form:password", "senha");
        if (admin) {
            page.getElementById("form:admin").click();
        }
        return clicar(page, "form:salvar");
    }

    private HtmlPage salvarTema(HtmlPage page, String tema) throws Exception {
        HtmlSelect select = (HtmlSelect) page.getElementById("form:tema");
        // Selects the option whose value is the theme name, then saves with the update button.
        select.setSelectedAttribute(tema, true);
        return clicar(page, "form:atualizar");
    }

    @Test
    public void incluiUsuarioQueEntraSemVerUsuarios() throws Exception {
        HtmlPage page = incluir(login("admin", "12345"), "Maria", false);
        assertTrue(page.asNormalizedText().contains("Usuário incluido com sucesso"));
        // The same name in capitals is refused and never shows up in the list.
        page = incluir(page, "MARIA", false);
        assertTrue(page.asNormalizedText().contains("Usuário de nome:MARIA já existe"));
        String lista = clicar(page, "Usuários").getElementById("usuarios:lista").asNormalizedText();
        // "Não" in the admin column marks a non-admin user.
        assertTrue(lista, lista.contains("Maria\tNão"));
        assertFalse(lista, lista.contains("MARIA"));
        // Login with the name in lower case must work. A non-admin sees Meu perfil but no Usuários
        // menu.
        HtmlPage home = login("maria", "senha");
        assertTrue(home.asNormalizedText().contains("Meu perfil"));
        assertFalse(home.asNormalizedText().contains("Usuários"));
    }

    @Test
    public void editaOutroUsuarioEExclui() throws Exception {
        HtmlPage page = incluir(incluir(login("admin", "12345"), "Joao", false), "Jose", true);
        page = clicarNaLinha(clicar(page, "Usuários"), "usuarios:lista", "Joao", "editar");
        // A rename to the other user's name in another case is refused.
        digitar(page, "form:username", "jose");
        page = clicar(page, "form:atualizar");
        assertTrue(page.asNormalizedText().contains("Usuário de nome:jose já existe"));
        digitar(page, "form:username", "Joao Silva");
        ((HtmlCheckBoxInput) page.getElementById("form:admin_input")).setChecked(true);
        page = clicar(page, "form:atualizar");
        assertTrue(page.asNormalizedText().contains("Usuário editado com sucesso"));
        // The row is matched on the new name and "Sim" in the admin column, which shows the admin
        // flag was saved.
        page = clicarNaLinha(clicar(page, "Usuários"), "usuarios:lista", "Joao Silva\tSim", "excluir");
        assertTrue(page.asNormalizedText().contains("Usuário deletado com sucesso"));
        assertFalse(page.getElementById("usuarios:lista").asNormalizedText().contains("Joao"));
    }

    @Test
    public void perfilSalvaOTemaUmaVezEOAplica() throws Exception {
        incluir(login("admin", "12345"), "Ana", false);
        HtmlPage page = clicar(login("ana", "senha"), "Meu perfil");
        // A non-admin's profile form has no admin field, and the redmond theme is not yet in the
        // page.
        assertNull(page.getElementById("form:admin"));
        assertFalse(page.asXml().contains("primefaces-redmond"));
        // Two saves in a row must leave one preference row, not two, and the last theme must win.
        page = salvarTema(salvarTema(page, "cupertino"), "redmond");
        assertTrue(page.asNormalizedText().contains("Usuário editado com sucesso"));
        assertTrue(clicar(page, "Home").asXml().contains("ln=primefaces-redmond"));
        // Reads the user back by name and by the given password text, to count its preferences in
        // the database.
        Usuario ana = Servicos.com(new UsuarioServiceImpl()).findByNomeAndSenha("ana", "JTw94zVeH15fHMePjmR4Cg==");
        assertEquals(1, Servicos.com(new PreferenciaServiceImpl()).findPreferenceByUser(ana.getId()).size());
    }

    @Test
    public void nomeRepetidoNaInclusaoENaEdicao() throws Exception {
        UsuarioServiceImpl servico = Servicos.com(new UsuarioServiceImpl());
        Usuario novo = new Usuario();
        novo.setUsername("ADMIN");
        // A new user named ADMIN matches exactly the existing admin, so the lookup ignores case.
        assertEquals(1, servico.findExceptUser(novo).size());
        Usuario admin = servico.findExceptUser(novo).get(0);
        // Passing the existing admin itself returns nothing, so a user's own record is left out of
        // the check.
        assertTrue(servico.findExceptUser(admin).isEmpty());
    }
}
