package br.com.melraren.util;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Disposes;
import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Classe utilitária responsável por gerenciar o acesso ao EntityManager.
 */
public final class PersistenceManager {

	private PersistenceManager() {
	}

	/**
	 * Built once at class load; if this persistence unit fails to start, the class fails to
	 * initialise and every later call throws.
	 */
	private static EntityManagerFactory emf = Persistence.createEntityManagerFactory("FinantialFacesPU");

	/**
	 * Cria um novo EntityManager.
	 */
	@Produces
	@RequestScoped
	public static EntityManager createEntityManager() {
		// Each call returns a new EntityManager, which the caller must close.
		return emf.createEntityManager();
	}

	/**
	 * Fecha o EntityManager de cada requisição.
	 */
	public static void closeEntityManager(@Disposes EntityManager entityManager) {
		entityManager.close();
	}
}
