/*
 * Tests login. The admin reaches the home page and sees the users menu, and a wrong password stays
 * on the login form with an error. It also checks that the GeneratePassword tool prints a value
 * FactoryCriptography decrypts back to 12345.
 */
package br.com.melraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.melraren.util.FactoryCriptography;
import br.com.melraren.util.GeneratePassword;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class LoginTest extends AplicacaoWeb {

    @Test
    public void adminEntraEChegaAHome() throws Exception {
        HtmlPage home = login("admin", "12345");
        // The path is passed as the message, so a failure shows where the login landed. Only the
        // prefix is checked, which leaves the extension open.
        assertTrue(home.getUrl().getPath(), home.getUrl().getPath().startsWith("/pages/home."));
        assertTrue(home.asNormalizedText().contains("Wikis recentes"));
        assertTrue(home.asNormalizedText().contains("Usuários"));
    }

    @Test
    public void senhaErradaFicaNoLogin() throws Exception {
        HtmlPage page = login("admin", "54321");
        assertTrue(page.asNormalizedText().contains("Usuário ou senha inválidos"));
        assertTrue(page.getElementById("login:entrar") != null);
    }

    @Test
    public void generatePasswordImprimeASenhaEncriptada() {
        // System.out is replaced to capture what main prints. It is restored in finally even if
        // main throws, so later tests print normally.
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(saida));
        try {
            GeneratePassword.main(new String[0]);
        } finally {
            System.setOut(original);
        }
        // trim removes any trailing line break before the printed text is decrypted.
        assertEquals("12345", new FactoryCriptography().decrypt(saida.toString().trim()));
    }
}
