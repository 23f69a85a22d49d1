/*
 * Test helper that uses reflection to set the private entityManager field declared in
 * HibernateServiceImpl to a new EntityManager from PersistenceManager. It then returns the same
 * service. Each call gives its service a separate EntityManager, so services built this way share
 * no persistence context.
 */
package br.com.melraren;

import br.com.melraren.util.PersistenceManager;

import com.jsf.conventions.service.impl.HibernateServiceImpl;

import java.lang.reflect.Field;

/**
 * Entrega a um serviço o EntityManager que o CDI injetaria.
 */
final class Servicos {

    private Servicos() {
    }

    static <S extends HibernateServiceImpl<?, ?>> S com(S servico) throws Exception {
        Field campo = HibernateServiceImpl.class.getDeclaredField("entityManager");
        campo.setAccessible(true);
        campo.set(servico, PersistenceManager.createEntityManager());
        return servico;
    }
}
