/*
 * Service contract for user preferences with Long ids: find all of a user's preferences, or one by
 * key.
 */
package br.com.melraren.service;

import br.com.melraren.model.Preferencia;

import com.jsf.conventions.service.BaseService;

import java.util.List;

public interface PreferenciaService extends BaseService<Preferencia, Long> {

    public Preferencia findPreferenceByUserAndKey(Long idUser, String key);

    public List<Preferencia> findPreferenceByUser(Long idUser);
}
