/*
 * Service contract for users, adding a username clash lookup and a login lookup by name and
 * password.
 */
package br.com.melraren.service;

import br.com.melraren.model.Usuario;

import com.jsf.conventions.service.BaseService;

import java.util.List;

public interface UsuarioService extends BaseService<Usuario, Long> {
    
    public List<Usuario> findExceptUser(Usuario user);
    
    public Usuario findByNomeAndSenha(String nome, String senha);
}
