/*
 * Shared repository contract: lookup by one or many identifiers, plus saving an entity.
 */
package com.synefen.wps.repository;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public interface RepositoryBase<T, ID> {

    Optional<T> findById(ID id);

    List<T> findAllById(Collection<ID> ids);

    <S extends T> S save(S entity);
}
