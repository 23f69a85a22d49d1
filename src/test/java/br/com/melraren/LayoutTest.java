/*
 * Tests layout editing. Through the browser it edits the top height and the left width, then
 * checks that letters are refused, cancel, restore and the highlighted menu item. It also drives
 * LayoutController and LayoutConverter directly, without the server. Layout sizes are checked as
 * size:'N' text in the raw HTTP response.
 */
package br.com.melraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.melraren.controller.LayoutController;
import br.com.melraren.converter.LayoutConverter;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import org.junit.Test;

public class LayoutTest extends AplicacaoWeb {

    /**
     * Builds an ActionEvent whose source is a bare UICommand with the given id. The test relies on
     * cancelEdit telling the two cancel buttons apart by this id alone.
     */
    private static ActionEvent clique(String id) {
        UICommand botao = new UICommand();
        botao.setId(id);
        return new ActionEvent(botao);
    }

    /**
     * The body of the page's HTTP response as text, not the DOM as it is now.
     */
    private static String html(HtmlPage page) {
        return page.getWebResponse().getContentAsString();
    }

    @Test
    public void editaAlturaDoTopoRecusaLetrasECancela() throws Exception {
        HtmlPage page = clicar(login("admin", "12345"), "top:top_edit");
        digitar(page, "top:top_height", "150");
        digitar(page, "top:top_max", "150");
        page = clicar(page, "top:top_apply");
        assertTrue(html(page).contains("size:'150'"));
        // Letters in the height field must be refused with a validation message.
        digitar(page, "top:top_height", "abc");
        page = clicar(page, "top:top_apply");
        assertTrue(page.asNormalizedText().contains("Informe apenas numeros"));
        page = clicar(page, "top:top_cancel");
        // After cancel, the height field is gone, so the editor is closed.
        assertNull(page.getElementById("top:top_height"));
    }

    @Test
    public void editaLarguraDaEsquerdaERestaura() throws Exception {
        HtmlPage page = clicar(login("admin", "12345"), "menu:left_edit");
        digitar(page, "menu:left_width", "320");
        page = clicar(page, "menu:left_apply");
        assertTrue(html(page).contains("size:'320'"));
        page = clicar(clicar(page, "top:top_edit"), "top:top_restore");
        // Restore, reached from the top editor, puts back both units: 109 for the top and 200 for
        // the left.
        assertTrue(html(page).contains("size:'109'") && html(page).contains("size:'200'"));
    }

    @Test
    public void menuMarcaAAreaAtual() throws Exception {
        HtmlPage page = clicar(login("admin", "12345"), "Projetos");
        assertTrue(page.getAnchorByText("Projetos").getAttribute("class").contains("ui-state-highlight"));
        assertFalse(page.getAnchorByText("Home").getAttribute("class").contains("ui-state-highlight"));
        // Moving through Wikis and back to Home checks that the highlight follows the current
        // area.
        page = clicar(clicar(page, "Wikis"), "Home");
        assertTrue(page.getAnchorByText("Home").getAttribute("class").contains("ui-state-highlight"));
    }

    @Test
    public void cancelaPeloIdERestauraOPadrao() {
        LayoutController layout = new LayoutController();
        // Loads the defaults before any listener runs, because the assertions below compare
        // against them.
        layout.loadLayoutConfiguration();
        layout.editTopListener();
        layout.editLeftListener();
        // Cancelling by the left button's id closes only the left editor and leaves the top one
        // open.
        layout.cancelEdit(clique("left_cancel"));
        assertTrue(layout.isEditTop() && !layout.isEditLeft());
        layout.cancelEdit(clique("top_cancel"));
        assertFalse(layout.isEditTop());
        layout.getLeftUnit().setWidth("320");
        // Puts the controller in the wiki state, so restore can be seen resetting it to the home
        // state along with the 200 width.
        layout.setCurrentState(layout.getWIKI_STATE());
        layout.restore();
        assertEquals("200", layout.getLeftUnit().getWidth());
        assertEquals(layout.getHOME_STATE(), layout.getCurrentState());
    }

    @Test
    public void conversorAceitaNumeroEVazio() {
        // "12" converts to the Integer 12, and an empty string passes through as "" rather than
        // null.
        assertEquals(12, new LayoutConverter().getAsObject(null, null, "12"));
        assertEquals("", new LayoutConverter().getAsObject(null, null, ""));
    }
}
