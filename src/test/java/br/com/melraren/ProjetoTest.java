/*
 * Tests project management through the browser, and through the service, converter and managed
 * bean called directly. The browser tests create projects, list them with the description cut to
 * 50 characters plus "...", refuse duplicate names in any case and blank names, filter while
 * typing, edit, show a project by URL and delete. All tests share one server and one in-memory
 * database, so each test uses its own project names to keep other tests' data from changing its
 * outcome.
 */
package br.com.melraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.melraren.controller.ProjetoMBean;
import br.com.melraren.converter.ProjectConverter;
import br.com.melraren.model.Projeto;
import br.com.melraren.service.impl.ProjetoServiceImpl;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class ProjetoTest extends AplicacaoWeb {

    /**
     * Opens the list through the Projetos menu link, found by its text.
     */
    private HtmlPage listar(HtmlPage page) throws Exception {
        return clicar(page, "Projetos");
    }

    @Test
    public void criaEListaProjeto() throws Exception {
        HtmlPage page = criarProjeto(login("admin", "12345"), "Lista Alfa", "Uma descrição com mais de cinquenta caracteres para o resumo");
        assertTrue(page.asNormalizedText().contains("Projeto criado com sucesso"));
        String lista = listar(page).asNormalizedText();
        // Cells come out separated by tabs: name, then the description cut to its first 50
        // characters ("...caracteres par") followed by "...", then the responsible user.
        assertTrue(lista, lista.contains("Lista Alfa\tUma descrição com mais de cinquenta caracteres par...\tadmin"));
    }

    @Test
    public void nomeRepetidoOuEmBrancoNaoGrava() throws Exception {
        HtmlPage page = criarProjeto(login("admin", "12345"), "Repetido", "primeiro");
        // The same name in capitals is refused, so the name check ignores case.
        page = criarProjeto(page, "REPETIDO", "segundo");
        assertTrue(page.asNormalizedText().contains("Projeto:REPETIDO já existe"));
        page = criarProjeto(page, "", "sem nome");
        assertTrue(page.asNormalizedText().contains("O nome do projeto é obrigatório"));
        // The refused second project never reaches the list.
        assertFalse(listar(page).asNormalizedText().contains("segundo"));
    }

    @Test
    public void filtraPeloNomeEnquantoDigita() throws Exception {
        HtmlPage page = criarProjeto(login("admin", "12345"), "Filtro Wiki Beta", "beta");
        page = criarProjeto(page, "Filtro Gama", "gama");
        page = listar(page);
        ((HtmlInput) page.getElementById("projetos:filtro")).type("wiki be");
        browser.waitForBackgroundJavaScript(2000);
        String lista = page.getElementById("projetos:lista").asNormalizedText();
        // "wiki be" must match inside "Filtro Wiki Beta" regardless of case, and must not match
        // the other project.
        assertTrue(lista, lista.contains("Filtro Wiki Beta") && !lista.contains("Filtro Gama"));
    }

    @Test
    public void editaComNomeProprioOuRepetido() throws Exception {
        HtmlPage page = criarProjeto(login("admin", "12345"), "Edicao Um", "um");
        page = listar(criarProjeto(page, "Edicao Dois", "dois"));
        page = clicarNaLinha(page, "projetos:lista", "Edicao Dois", "editar");
        // A rename to the other project's name in lower case is refused. Keeping its own name is
        // then accepted, so the check leaves out the project being edited.
        digitar(page, "form:nome", "edicao um");
        page = clicar(page, "form:atualizar");
        assertTrue(page.asNormalizedText().contains("Projeto:edicao um já existe"));
        digitar(page, "form:nome", "Edicao Dois");
        digitar(page, "form:descricao", "dois editado");
        page = clicar(page, "form:atualizar");
        assertTrue(page.asNormalizedText().contains("Projeto atualizado com sucesso"));
        assertTrue(listar(page).asNormalizedText().contains("dois editado"));
    }

    @Test
    public void mostraProjetoPeloEnderecoEExclui() throws Exception {
        HtmlPage page = listar(criarProjeto(login("admin", "12345"), "Visto", "descricao vista"));
        // The project name in the list is a link, and following it puts the project id in the
        // query string.
        page = clicar(page, "Visto");
        assertTrue(page.getUrl().getQuery(), page.getUrl().getQuery().contains("projeto="));
        String texto = page.asNormalizedText();
        assertTrue(texto, texto.contains("descricao vista") && texto.contains("Responsável: admin"));
        page = listar(page);
        page = clicarNaLinha(page, "projetos:lista", "Visto", "excluir");
        assertTrue(page.asNormalizedText().contains("Projeto deletado com sucesso"));
        assertFalse(page.getElementById("projetos:lista").asNormalizedText().contains("Visto"));
        // Checks the database directly, through a new EntityManager, and not only the page.
        assertNull(Servicos.com(new ProjetoServiceImpl()).findByNome("Visto"));
        // With an empty projeto parameter the page shows the project list, whose header has a Nome
        // column.
        assertTrue(abrir("pages/projeto.faces?projeto=").getElementById("projetos:lista").asNormalizedText().contains("Nome"));
    }

    /**
     * Counts the sessions open on the shared in-memory H2 database named wiki. The query's own
     * connection is included in the count each time, so two counts can be compared.
     */
    private static int conexoesAbertas() throws Exception {
        try (Connection banco = DriverManager.getConnection("jdbc:h2:mem:wiki", "sa", "")) {
            ResultSet contagem = banco.createStatement().executeQuery("select count(*) from information_schema.sessions");
            contagem.next();
            return contagem.getInt(1);
        }
    }

    @Test
    public void nomeRepetidoIgnoraCaixaEOProprioProjeto() throws Exception {
        ProjetoServiceImpl servico = Servicos.com(new ProjetoServiceImpl());
        Projeto projeto = new Projeto("Regra Nome", "regra", servico.findAll().get(0).getUsuarioResponsavel());
        servico.store(projeto);
        // Name lookup ignores case. The second argument is an id to leave out, and null leaves
        // none out.
        assertEquals(projeto.getId(), servico.findByNome("REGRA nome", null).getId());
        // Leaving out the project's own id finds nothing, which is what an edit that keeps its
        // name needs.
        assertNull(servico.findByNome("regra nome", projeto.getId()));
        int conexoes = conexoesAbertas();
        // The converter turns an id string into the entity. Equal session counts before and after
        // show that it leaves no connection open.
        Projeto convertido = (Projeto) new ProjectConverter().getAsObject(null, null, projeto.getId().toString());
        assertEquals("Regra Nome", convertido.getNome());
        assertEquals(conexoes, conexoesAbertas());
        // Empty text converts to null.
        assertNull(new ProjectConverter().getAsObject(null, null, ""));
    }

    @Test
    public void filtroSoAgeComTresLetrasOuVazio() throws Exception {
        // The bean is built by hand, and Servicos gives its service an EntityManager, with no
        // container involved.
        ProjetoMBean bean = new ProjetoMBean();
        bean.setProjetoService(Servicos.com(new ProjetoServiceImpl()));
        bean.setProjetos(new java.util.ArrayList<Projeto>());
        // With two letters the filter does nothing and leaves the empty list as it is. A longer
        // text that matches no project also gives an empty list, while empty text reloads all
        // projects, a non-empty list because the database already holds some.
        bean.setCompleteQuery("re");
        bean.completeProjects();
        assertTrue(bean.getProjetos().isEmpty());
        bean.setCompleteQuery("nada com isto");
        bean.completeProjects();
        assertTrue(bean.getProjetos().isEmpty());
        bean.setCompleteQuery("");
        bean.completeProjects();
        assertFalse(bean.getProjetos().isEmpty());
    }
}
