package br.com.melraren;

import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.After;
import org.junit.BeforeClass;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlTextArea;

/**
 * Sobe a aplicação uma vez num Jetty embutido em 127.0.0.1 e navega nela com o HtmlUnit.
 */
public abstract class AplicacaoWeb {

    /**
     * Static, so the first test class to run sets it and later classes skip startup. It is never
     * reset, so the server stays up for the rest of the JVM.
     */
    private static String endereco;
    protected final WebClient browser = new WebClient();

    {
        // Instance initializer, so each test's browser is configured before its first page load.
        browser.getOptions().setCssEnabled(false);
    }

    @BeforeClass
    public static void subirAplicacao() throws Exception {
        // An earlier test class has already started the server or pointed the tests at one that
        // was already running.
        if (endereco != null) {
            return;
        }
        // -Dapp.url=http://localhost:8080/ percorre a aplicação já iniciada por mvn jetty:run
        endereco = System.getProperty("app.url");
        if (endereco != null) {
            return;
        }
        // Port 0 lets the operating system pick a free port, which is read back after start.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        WebAppContext context = new WebAppContext() {
            @Override
            public Resource getResource(String path) throws MalformedURLException {
                // /WEB-INF/classes vem de target/classes, onde o Weld procura os beans
                if (path.startsWith("/WEB-INF/classes")) {
                    // Removes the 16-character "/WEB-INF/classes" prefix, so
                    // "/WEB-INF/classes/a/B.class" maps to "target/classes/a/B.class".
                    return Resource.newResource(new File("target/classes" + path.substring(16)));
                }
                return super.getResource(path);
            }
        };
        context.setResourceBase("src/main/webapp");
        context.setContextPath("/");
        // Parent-first class loading, so the webapp uses the classes and libraries on the test
        // classpath.
        context.setParentLoaderPriority(true);
        WebInfConfiguration classes = new WebInfConfiguration() {
            @Override
            protected List<Resource> findClassDirs(WebAppContext webApp) throws Exception {
                // as anotações (@FacesConverter) são lidas de target/classes
                return Collections.singletonList(Resource.newResource(new File("target/classes")));
            }
        };
        // Only these three configurations run: WEB-INF setup with the overridden class directory,
        // web.xml, and annotation scanning.
        context.setConfigurations(new Configuration[] {classes, new WebXmlConfiguration(),
            new AnnotationConfiguration()});
        server.setHandler(context);
        server.start();
        endereco = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    }

    @After
    public void fecharBrowser() {
        // Closing the browser after each test drops its cookies and session, so every test logs in
        // again.
        browser.close();
    }

    protected HtmlPage abrir(String caminho) throws Exception {
        // The path is appended to the base address, which ends in a slash, so "" opens the start
        // page that holds the login form.
        return browser.getPage(endereco + caminho);
    }

    protected HtmlPage login(String usuario, String senha) throws Exception {
        HtmlPage page = abrir("");
        ((HtmlInput) page.getElementById("login:username")).type(usuario);
        ((HtmlInput) page.getElementById("login:password")).type(senha);
        // Returns the page shown after submitting. With a wrong password this is still the login
        // page, as LoginTest checks.
        return clicar(page, "login:entrar");
    }

    protected HtmlPage criarProjeto(HtmlPage page, String nome, String descricao) throws Exception {
        page = clicar(clicar(page, "Projetos"), "projetos:novo");
        digitar(page, "form:nome", nome);
        digitar(page, "form:descricao", descricao);
        return clicar(page, "form:salvar");
    }

    protected HtmlPage clicar(HtmlPage page, String id) throws Exception {
        // Tries the id first. getElementById returns null when no element has it, and then the
        // link text is tried; if neither exists, getAnchorByText throws.
        HtmlElement elemento = (HtmlElement) page.getElementById(id);
        // os itens do menu não têm id: são achados pelo texto
        (elemento != null ? elemento : page.getAnchorByText(id)).click();
        // Waits up to 2000 ms for scripts started by the click. It then returns the window's
        // current page, which is a new page after a navigation or the same page after an in-place
        // update.
        browser.waitForBackgroundJavaScript(2000);
        return (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
    }

    protected HtmlPage digitar(HtmlPage page, String id, String texto) throws Exception {
        DomElement campo = page.getElementById(id);
        // A text area gets its text content and an input gets its value attribute. Any other
        // element type fails the cast, and a missing id ends in a NullPointerException.
        if (campo instanceof HtmlTextArea) {
            ((HtmlTextArea) campo).setText(texto);
        } else {
            ((HtmlInput) campo).setValueAttribute(texto);
        }
        return page;
    }

    /** Clica no botão da linha da tabela cuja primeira coluna é o texto. */
    protected HtmlPage clicarNaLinha(HtmlPage page, String tabela, String texto, String botao) throws Exception {
        // When the table is missing, the assertion fails with the page text as its message, which
        // shows which page the test actually reached.
        assertNotNull(page.asNormalizedText(), page.getElementById(tabela));
        for (HtmlElement linha : page.getElementById(tabela).getElementsByTagName("tr")) {
            // Only rows with a data-ri attribute count, so header rows are skipped. The appended
            // tab stops "Edicao" from matching "Edicao Dois", and texto may span cells, as in
            // "Joao Silva\tSim". The attribute value builds the button id; for example, row 2 of
            // projetos:lista with editar gives projetos:lista:2:editar.
            if (linha.hasAttribute("data-ri") && linha.asNormalizedText().startsWith(texto + "\t")) {
                return clicar(page, tabela + ":" + linha.getAttribute("data-ri") + ":" + botao);
            }
        }
        // The test fails when no row matches.
        throw new AssertionError(texto + " em " + tabela);
    }
}
