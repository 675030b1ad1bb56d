#!/bin/bash
# Installs PostgreSQL where it is missing, starts it, creates role and database edgerha and loads the schema.
set -e
cd "$(dirname "$0")/.."
if ! command -v pg_ctlcluster >/dev/null || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
	apt-get update && apt-get install -y postgresql
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
if ! pg_lsclusters -h | grep -q "^$version main"; then
	pg_createcluster "$version" main
fi
pg_ctlcluster "$version" main start || pg_lsclusters -h | grep -q "^$version main .* online"
for i in $(seq 30); do su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
su postgres -c "psql -v ON_ERROR_STOP=1 -q" <<'SQL'
select 'create role edgerha login password ''edgerha''' where not exists (select from pg_roles where rolname = 'edgerha')\gexec
select 'create database edgerha owner edgerha' where not exists (select from pg_database where datname = 'edgerha')\gexec
SQL
PGOPTIONS="-c client_min_messages=warning" PGPASSWORD=edgerha psql -h localhost -U edgerha -d edgerha -v ON_ERROR_STOP=1 -q -f src/main/sql/schema.sql
echo "database edgerha ready"
