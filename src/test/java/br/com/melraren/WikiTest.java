/*
 * Browser-level tests drive the wiki pages through HtmlUnit and check the messages and tables the
 * server renders: creation with its validations, editing with a duplicate-name check, viewing,
 * deletion, text and date search, the recent list on the home page, and comments. Each test logs
 * in and creates its own project (Wiki Proj A to D) before working with wikis, so the assertions
 * only look for rows tied to that project's names. The private helpers criar and comentar fill and
 * submit one form and return the resulting page, so calls can be chained.
 */
package br.com.melraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

import br.com.melraren.service.impl.WikiServiceImpl;

import java.util.HashMap;

import org.junit.Test;

public class WikiTest extends AplicacaoWeb {

    /**
     * Opens the Wikis listing first on every call, so it can follow any result page. A null
     * projeto leaves the select untouched, which is how the test reaches the "Selecione um
     * projeto." message.
     */
    private HtmlPage criar(HtmlPage page, String projeto, String descricao, String conteudo) throws Exception {
        page = clicar(clicar(page, "Wikis"), "pesquisa:nova");
        HtmlSelect select = (HtmlSelect) page.getElementById("form:projeto");
        if (projeto != null) {
            select.setSelectedAttribute(select.getOptionByText(projeto), true);
        }
        digitar(page, "form:descricao", descricao);
        digitar(page, "form:conteudo", conteudo);
        return clicar(page, "form:salvar");
    }

    @Test
    public void criaWikiEExigeProjeto() throws Exception {
        HtmlPage page = criarProjeto(login("admin", "12345"), "Wiki Proj A", "Wiki Proj A");
        page = criar(page, null, "Sem projeto", "texto");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Selecione um projeto."));
        page = criar(page, "Wiki Proj A", "Primeira", "conteudo da primeira");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Wiki criada com sucesso"));
        // The same description in the same project is refused as a duplicate.
        page = criar(page, "Wiki Proj A", "Primeira", "outra");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Wiki Primeira já existe para o projeto Wiki Proj A"));
        // Empty content is refused, so "Vazia" must not appear in the listing checked below.
        page = criar(page, "Wiki Proj A", "Vazia", "");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("O conteudo da wiki não pode ser vazio"));
        // Normalized table text separates cells with tabs, so this matches description, project
        // and creator on one row.
        String lista = clicar(page, "Wikis").getElementById("wikis:lista").asNormalizedText();
        assertTrue(lista, lista.contains("Primeira\tWiki Proj A\tadmin"));
        assertFalse(lista, lista.contains("Vazia"));
    }

    @Test
    public void editaVeEExclui() throws Exception {
        HtmlPage page = criar(criarProjeto(login("admin", "12345"), "Wiki Proj B", "Wiki Proj B"), "Wiki Proj B", "Editavel", "texto");
        page = criar(page, "Wiki Proj B", "Outra B", "texto");
        page = clicarNaLinha(clicar(page, "Wikis"), "wikis:lista", "Editavel", "editar");
        // Renaming to "Outra B", which already exists in the project, is refused. The form stays
        // open, so the next digitar calls fill the same form.
        digitar(page, "form:descricao", "Outra B");
        page = clicar(page, "form:atualizar");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Wiki: Outra B já existe no projeto"));
        digitar(page, "form:descricao", "Editada");
        digitar(page, "form:conteudo", "conteudo editado");
        page = clicar(page, "form:atualizar");
        assertTrue(page.asNormalizedText().contains("Wiki atualizada com sucesso"));
        page = clicarNaLinha(clicar(page, "Wikis"), "wikis:lista", "Editada", "ver");
        String vista = page.asNormalizedText();
        assertTrue(vista, vista.contains("Projeto: Wiki Proj B | Criador: admin") && vista.contains("conteudo editado"));
        page = clicarNaLinha(clicar(page, "Wikis"), "wikis:lista", "Editada", "excluir");
        assertTrue(page.asNormalizedText().contains("Wiki deletada com sucesso"));
        // Checks the service directly, not only the listing, that no wiki containing the edited
        // text remains.
        assertTrue(Servicos.com(new WikiServiceImpl()).findWikisByText("editado", new HashMap<String, Object>()).isEmpty());
        assertFalse(clicar(page, "Wikis").getElementById("wikis:lista").asNormalizedText().contains("Editada"));
    }

    @Test
    public void buscaPorTextoEDataEMostraRecentesNaHome() throws Exception {
        HtmlPage page = criar(criarProjeto(login("admin", "12345"), "Wiki Proj C", "Wiki Proj C"), "Wiki Proj C", "Zebra", "a zebralunar pasta");
        page = clicar(page, "Wikis");
        // An unusual token, so a hit can only be the wiki made just above.
        digitar(page, "pesquisa:busca", "zebralunar");
        page = clicar(page, "pesquisa:buscar");
        String hits = page.getElementById("wikis:lista").asNormalizedText();
        assertTrue(hits, hits.contains("Zebra\tWiki Proj C"));
        // A start date in 2999 filters out the wiki created now, so the same search must drop the
        // Zebra row.
        digitar(page, "pesquisa:dataInicial_input", "01/01/2999");
        page = clicar(page, "pesquisa:buscar");
        hits = page.getElementById("wikis:lista").asNormalizedText();
        assertFalse(hits, hits.contains("Zebra"));
        // The home page lists recent wikis with their content, whatever filter the search used.
        String home = clicar(page, "Home").getElementById("recentes").asNormalizedText();
        assertTrue(home, home.startsWith("Wikis recentes (total: ") && home.contains("Zebra\tWiki Proj C\ta zebralunar pasta"));
    }

    private HtmlPage comentar(HtmlPage page, String texto) throws Exception {
        digitar(page, "wiki:comentario", texto);
        return clicar(page, "wiki:comentar");
    }

    @Test
    public void comentaEditaERecusaComentarioVazio() throws Exception {
        HtmlPage page = criar(criarProjeto(login("admin", "12345"), "Wiki Proj D", "Wiki Proj D"), "Wiki Proj D", "Comentada", "texto");
        page = clicarNaLinha(clicar(page, "Wikis"), "wikis:lista", "Comentada", "ver");
        page = comentar(page, "primeiro comentario");
        assertTrue(page.asNormalizedText().contains("Comentario criado com sucesso"));
        // A successful save must clear the comment field.
        assertEquals("", page.getElementById("wiki:comentario").getTextContent());
        // The literal text "&nbsp; &nbsp;" is typed. The server must treat it as empty, and on
        // each of two tries the field must show it back exactly as typed.
        for (int vez = 0; vez < 2; vez++) {
            page = comentar(page, "&nbsp; &nbsp;");
            assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("O conteudo do comentario é obrigatorio."));
            assertEquals("&nbsp; &nbsp;", page.getElementById("wiki:comentario").getTextContent());
        }
        // One character past 4000 makes the save fail with a generic error. The returned page is
        // discarded, so the next comment is typed on the earlier page.
        String longo = "x".repeat(4001);
        assertTrue(comentar(page, longo).asNormalizedText().contains("Problemas ao salvar comentario"));
        page = comentar(page, "segundo comentario");
        assertTrue(page.asNormalizedText().contains("Comentario criado com sucesso"));
        String comentarios = page.getElementById("wiki:comentarios").asNormalizedText();
        // With limit -1, split keeps trailing empty strings, so 2 parts means exactly one
        // occurrence. For example, "a segundo comentario" gives ["a ", ""], and a duplicated
        // comment would give 3.
        assertEquals(comentarios, 2, comentarios.split("segundo comentario", -1).length);
        page = clicarNaLinha(clicar(page, "Wikis"), "wikis:lista", "Comentada", "ver");
        // Both comments are by admin, so the assertion below needs the picked row to be the one
        // holding "primeiro comentario".
        page = clicarNaLinha(page, "wiki:comentarios", "admin", "editar");
        assertEquals("primeiro comentario", page.getElementById("wiki:comentario").getTextContent());
        // In edit mode the same form replaces the comment instead of adding one, so the old text
        // must disappear.
        page = comentar(page, "comentario editado");
        String texto = page.asNormalizedText();
        assertTrue(texto, texto.contains("Comentario atualizado com sucesso") && texto.contains("comentario editado"));
        assertFalse(texto, texto.contains("primeiro comentario"));
    }
}
