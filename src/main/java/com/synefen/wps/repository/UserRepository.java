/*
 * Repository for User entities keyed by Long, adding nothing beyond the base.
 */
package com.synefen.wps.repository;

import com.synefen.wps.entity.User;

import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends RepositoryBase<User, Long> {
}
