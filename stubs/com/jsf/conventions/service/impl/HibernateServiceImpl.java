/*
 * Stand-in for the helper library com.jsf.conventions, which no registry serves: only the members
 * this project calls.
 */
package com.jsf.conventions.service.impl;

import com.jsf.conventions.model.BaseEntity;
import com.jsf.conventions.service.BaseService;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;

public class HibernateServiceImpl<T extends BaseEntity, ID extends Serializable> implements BaseService<T, ID> {

    @Inject
    private EntityManager entityManager;

    private final Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public HibernateServiceImpl() {
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        Type[] arguments = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments();
        entityClass = (Class<T>) arguments[0];
    }

    protected Session getSession() {
        return (Session) entityManager.getDelegate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get(ID id) {
        return (T) getSession().get(entityClass, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> findAll() {
        return getSession().createCriteria(entityClass).list();
    }

    @Override
    public int countAll() {
        return ((Number) getSession().createCriteria(entityClass).setProjection(Projections.rowCount())
                .uniqueResult()).intValue();
    }

    @SuppressWarnings("unchecked")
    protected List<T> findByCriteria(DetachedCriteria dc) {
        return dc.getExecutableCriteria(getSession()).list();
    }

    @SuppressWarnings("unchecked")
    protected List<T> findByCriteria(DetachedCriteria dc, int first, int max) {
        return dc.getExecutableCriteria(getSession()).setFirstResult(first).setMaxResults(max).list();
    }

    @Override
    public void save(final T entity) {
        inTransaction(() -> getSession().save(entity));
    }

    @Override
    public void update(final T entity) {
        inTransaction(() -> getSession().saveOrUpdate(entity));
    }

    @Override
    public void delete(final T entity) {
        inTransaction(() -> getSession().delete(getSession().get(entityClass, entity.getId())));
    }

    @Override
    public void store(final T entity) {
        inTransaction(() -> {
            if (entity.getId() == null) {
                beforeInsert(entity);
            }
            beforeStore(entity);
            getSession().saveOrUpdate(entity);
            afterStore(entity);
        });
    }

    public void beforeInsert(T entity) {
    }

    public void beforeStore(T entity) {
    }

    public void afterStore(T entity) {
    }

    private void inTransaction(Runnable work) {
        EntityTransaction tx = entityManager.getTransaction();
        tx.begin();
        try {
            work.run();
            tx.commit();
        } catch (RuntimeException ex) {
            if (tx.isActive()) {
                tx.rollback();
            }
            throw ex;
        }
    }
}
