/*
 * Service contract for Comentario entities with Long ids, adding a lookup of a wiki's comments.
 */
package br.com.melraren.service;

import br.com.melraren.model.Comentario;

import com.jsf.conventions.service.BaseService;

import java.util.List;

public interface ComentarioService extends BaseService<Comentario, Long> {

    List<Comentario> findComentariosByWiki(Long wikiId);
}
