/*
 * Project service adding name lookups; the second overload skips the project with the given id.
 */
package br.com.melraren.service;

import br.com.melraren.model.Projeto;

import com.jsf.conventions.service.BaseService;

public interface ProjetoService extends BaseService<Projeto, Long> {
    
    public Projeto findByNome(String nomeProjeto);
    public Projeto findByNome(String nomeProjeto, Long idProjeto);    
}
