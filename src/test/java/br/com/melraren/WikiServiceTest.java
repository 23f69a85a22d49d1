/*
 * Tests WikiServiceImpl and ComentarioServiceImpl against the database, without the web server.
 * JUnit makes a new instance for each test, so the constructor stores a fresh project before each
 * test. Its name is made unique with System.nanoTime, so each test's wikis sit in a project of
 * their own. Wikis are stored through the one service created in the constructor, while text
 * searches each get a new service.
 */
package br.com.melraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.melraren.model.Comentario;
import br.com.melraren.model.Projeto;
import br.com.melraren.model.Usuario;
import br.com.melraren.model.Wiki;
import br.com.melraren.service.impl.ComentarioServiceImpl;
import br.com.melraren.service.impl.ProjetoServiceImpl;
import br.com.melraren.service.impl.UsuarioServiceImpl;
import br.com.melraren.service.impl.WikiServiceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WikiServiceTest {

    private final WikiServiceImpl wikis;
    private final Projeto projeto;

    public WikiServiceTest() throws Exception {
        wikis = Servicos.com(new WikiServiceImpl());
        // The admin user is found by name and the given password text and becomes the project's
        // responsible user.
        Usuario admin = Servicos.com(new UsuarioServiceImpl()).findByNomeAndSenha("admin", "cGcvHJccQgGZrRaVjxX6CQ==");
        projeto = new Projeto("Servico " + System.nanoTime(), "regras", admin);
        Servicos.com(new ProjetoServiceImpl()).store(projeto);
    }

    private Wiki wiki(String descricao, String conteudo) {
        // Stores a wiki in this test's project, owned by the project's responsible user, and
        // returns it with the id given on store.
        Wiki wiki = new Wiki(descricao, projeto.getUsuarioResponsavel(), null);
        wiki.setProjeto(projeto);
        wiki.setConteudo(conteudo);
        wikis.store(wiki);
        return wiki;
    }

    /** Cada busca numa sessão nova, como cada requisição da aplicação. */
    private List<Wiki> busca(String texto, Map<String, Object> filtro) throws Exception {
        return Servicos.com(new WikiServiceImpl()).findWikisByText(texto, filtro);
    }

    @Test
    public void duplicadaEhMesmoProjetoEDescricao() {
        Wiki a = wiki("Igual", "um");
        // An unsaved wiki with the same description, in a new project with the same name, counts
        // as contained. So equality compares the description and the project name, not the ids.
        Wiki b = new Wiki("Igual", null, null);
        b.setProjeto(new Projeto(projeto.getNome(), "", null));
        assertTrue(wikis.findWikisByProjeto(projeto.getId()).contains(b));
        b.setDescricao("Diferente");
        assertFalse(b.equals(a));
        // The second argument leaves that wiki out of the result.
        assertFalse(wikis.findWikisByProjeto(projeto.getId(), a.getId()).contains(a));
    }

    @Test
    public void buscaPorTextoComESemTextoEEntreDatas() throws Exception {
        // nanoTime makes the word unique, so only this wiki contains it.
        String palavra = "termo" + System.nanoTime();
        Wiki wiki = wiki("Busca", "texto com " + palavra);
        Map<String, Object> filtro = new HashMap<String, Object>();
        assertEquals(wiki.getId(), busca(palavra, filtro).get(0).getId());
        // Empty text applies no text filter, and this wiki is expected first.
        assertEquals(wiki.getId(), busca("", filtro).get(0).getId());
        // A start date one day (86400000 ms) ahead leaves nothing, whether the text is given or
        // null.
        filtro.put("dataInicial", new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(busca(palavra, filtro).isEmpty());
        assertTrue(busca(null, filtro).isEmpty());
        // The range from the epoch to one day ahead includes the wiki, and the unique word narrows
        // the result to exactly one.
        filtro.put("dataInicial", new Date(0));
        filtro.put("dataFinal", new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(1, busca(palavra, filtro).size());
    }

    @Test
    public void listaPaginadaOrdenaEVemVaziaComTermo() {
        wiki("B ordem", "b");
        wiki("A ordem", "a");
        // Fetches the first 1000 rows, sorted by descricao ascending and then by the joined
        // projeto.nome descending. Only the first and last elements are compared.
        List<Wiki> asc = wikis.findLazyWikis(0, 1000, null, "descricao", true, null);
        List<Wiki> desc = wikis.findLazyWikis(0, 1000, null, "projeto.nome", false, "");
        assertTrue(asc.get(0).getDescricao().compareTo(asc.get(asc.size() - 1).getDescricao()) <= 0);
        assertTrue(desc.get(0).getProjeto().getNome().compareTo(desc.get(desc.size() - 1).getProjeto().getNome()) >= 0);
        // A non-empty last argument gives an empty page, while null or "" above return rows.
        assertTrue(wikis.findLazyWikis(0, 10, null, null, true, "termo").isEmpty());
    }

    @Test
    public void recentesPelaUltimaAtualizacao() throws Exception {
        Wiki antiga = wiki("Antiga", "a");
        wiki("Nova", "n");
        // The pause makes the older wiki's edit come after the newer one's store, so ordering by
        // last update puts the older wiki first.
        Thread.sleep(5);
        antiga.setConteudo("editada");
        wikis.store(antiga);
        assertEquals(antiga.getId(), Servicos.com(new WikiServiceImpl()).findRecent().get(0).getId());
    }

    @Test
    public void comentariosSoDaWiki() throws Exception {
        ComentarioServiceImpl comentarios = Servicos.com(new ComentarioServiceImpl());
        // One comment for each of two wikis. The lookup for the most recent wiki must return only
        // that wiki's comment.
        for (Wiki wiki : new Wiki[] {wiki("Com um", "a"), wiki("Com outro", "b")}) {
            Comentario comentario = new Comentario();
            comentario.setConteudo("sobre " + wiki.getDescricao());
            comentario.setData(new Date());
            comentario.setUsuario(projeto.getUsuarioResponsavel());
            comentario.setWiki(wiki);
            comentarios.save(comentario);
        }
        // The most recent wiki is the second one stored, so its single comment reads "sobre Com
        // outro".
        List<Comentario> lista = comentarios.findComentariosByWiki(wikis.findRecent().get(0).getId());
        assertEquals(1, lista.size());
        assertEquals("sobre Com outro", lista.get(0).getConteudo());
    }
}
