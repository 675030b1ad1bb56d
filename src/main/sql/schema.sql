-- Schema of the RHA module: tables in public, one function per @StoredProcedure of IEdgeRHADao in schema dbo.
-- Re-runnable: drops and recreates schema dbo and every table. Positions follow what the callers pass.

drop schema if exists dbo cascade;
drop table if exists rha_remote_install_action_info, rha_remote_install_settings, rha_remote_install_hosts,
	rha_cs_data_records, rha_scenario_operation_logs, rha_host_bandwidth_logs, rha_host_spool_usage_logs,
	rha_host_replication_logs, rha_host_sync_logs, rha_root_dirs, rha_paths, rha_hosts, rha_scenarios_change_logs,
	rha_scenarios, rha_control_services cascade;
create schema dbo;

create table rha_control_services (
	id serial primary key,
	host_name varchar not null,
	protocol varchar,
	port integer not null default 0,
	username varchar,
	password varchar,
	is_deleted boolean not null default false);

create table rha_scenarios (
	control_service_id integer not null references rha_control_services on delete cascade,
	scenario_id bigint not null,
	signature varchar,
	name varchar,
	is_deleted boolean not null default false,
	primary key (control_service_id, scenario_id));

create table rha_scenarios_change_logs (
	log_id bigserial primary key,
	control_service_id integer not null references rha_control_services on delete cascade,
	log_time timestamp,
	change_type integer,
	scenario_id bigint,
	signature varchar(64),
	scenario_name varchar,
	product_type integer,
	application_type integer,
	config_mode integer,
	is_ar boolean,
	is_initial_log boolean);
create index on rha_scenarios_change_logs (signature);
create index on rha_scenarios_change_logs (control_service_id, scenario_id);

create table rha_hosts (
	id bigserial primary key,
	scenario_log_id bigint not null references rha_scenarios_change_logs (log_id) on delete cascade,
	host_name varchar,
	host_ip varchar,
	host_index integer,
	parent_host_index integer,
	reserved integer default 0);
create index on rha_hosts (scenario_log_id, host_index);

create table rha_paths (
	path_id serial primary key,
	path varchar not null unique);

create table rha_root_dirs (
	host_id bigint not null references rha_hosts on delete cascade,
	root_dir_id bigint not null,
	path_id integer references rha_paths,
	primary key (host_id, root_dir_id));

create table rha_host_sync_logs (
	id bigserial primary key,
	log_time timestamp,
	host_id bigint references rha_hosts on delete cascade,
	peer_host_id bigint references rha_hosts on delete cascade,
	root_dir_id integer,
	data_size bigint,
	file_count bigint);
create index on rha_host_sync_logs (host_id);
create index on rha_host_sync_logs (peer_host_id);
create index on rha_host_sync_logs (log_time);

create table rha_host_replication_logs (
	id bigserial primary key,
	log_time timestamp,
	host_id bigint references rha_hosts on delete cascade,
	root_dir_id integer,
	changed_data_size bigint,
	changed_files bigint,
	renamed_files bigint,
	removed_files bigint,
	created_folders bigint);
create index on rha_host_replication_logs (host_id);

create table rha_host_spool_usage_logs (
	id bigserial primary key,
	log_time timestamp,
	host_id bigint references rha_hosts on delete cascade,
	average_size bigint,
	max_size bigint);
create index on rha_host_spool_usage_logs (host_id);

create table rha_host_bandwidth_logs (
	id bigserial primary key,
	log_time timestamp,
	host_id bigint references rha_hosts on delete cascade,
	average_send_speed bigint,
	max_send_speed bigint);
create index on rha_host_bandwidth_logs (host_id);

create table rha_scenario_operation_logs (
	id bigserial primary key,
	log_time timestamp,
	control_service_id integer references rha_control_services on delete cascade,
	scenario_id bigint,
	operation integer);

create table rha_cs_data_records (
	control_service_id integer not null references rha_control_services on delete cascade,
	data_id varchar(64) not null,
	data_type integer not null,
	data_time timestamp,
	primary key (control_service_id, data_id, data_type));

-- Status, action and result columns hold the contract enums' getValue(); 0 is their first constant
-- (InvalidStatus, NoAction, NA), which lets a new host take CheckStatusQuo.
create table rha_remote_install_hosts (
	host_id serial primary key,
	control_service_id integer not null references rha_control_services on delete cascade,
	host_name varchar,
	engine_version varchar,
	service_user varchar,
	is_engine_started integer not null default 0,
	is_64bit_os integer not null default 0,
	engine_port integer not null default 0,
	last_update_time timestamp,
	last_status integer not null default 0,
	last_action integer not null default 0,
	last_action_time timestamp,
	last_action_result integer not null default 0,
	last_action_message varchar,
	current_status integer not null default 0,
	current_action integer not null default 0,
	current_action_time timestamp,
	install_session_id bigint not null default -1);

create table rha_remote_install_settings (
	host_id integer primary key references rha_remote_install_hosts on delete cascade,
	installation_user varchar,
	installation_user_password varchar,
	service_user varchar,
	service_user_password varchar,
	port integer not null default 0);

create table rha_remote_install_action_info (
	host_id integer primary key references rha_remote_install_hosts on delete cascade,
	master_action integer,
	sub_action_list varchar not null default '',
	sub_action_index integer,
	install_session_id bigint,
	master_action_start_time timestamp not null,
	current_action_start_time timestamp not null);

-- 1. Control services

create function dbo.as_edge_rha_InsertControlService(p_host varchar, p_protocol varchar, p_port integer,
	p_user varchar, p_password varchar) returns table (id integer) language sql as $$
	insert into rha_control_services (host_name, protocol, port, username, password)
	values (p_host, p_protocol, p_port, p_user, p_password) returning id $$;

create function dbo.as_edge_rha_UpdateControlService(p_id integer, p_host varchar, p_protocol varchar,
	p_port integer, p_user varchar, p_password varchar) returns void language sql as $$
	update rha_control_services set host_name = p_host, protocol = p_protocol, port = p_port, username = p_user,
		password = p_password where id = p_id $$;

-- false: soft delete (flag); true: the row and everything under it (cascade).
create function dbo.as_edge_rha_DeleteControlService(p_id integer, p_permanently boolean) returns void
language sql as $$
	update rha_control_services set is_deleted = true where id = p_id and not p_permanently;
	delete from rha_control_services where id = p_id and p_permanently $$;

create function dbo.as_edge_rha_UndeleteControlService(p_id integer) returns void language sql as $$
	update rha_control_services set is_deleted = false where id = p_id $$;

create function dbo.as_edge_rha_GetControlServiceInfo(p_id integer) returns table (id integer,
	host_name varchar, protocol varchar, port integer, username varchar, password varchar, deleted boolean)
language sql as $$
	select id, host_name, protocol, port, username, password, is_deleted from rha_control_services
	where id = p_id $$;

create function dbo.as_edge_rha_queryControlServices(p_pattern varchar, p_include_deleted boolean)
	returns table (id integer, host_name varchar, protocol varchar, port integer, username varchar,
	password varchar, deleted boolean) language sql as $$
	select id, host_name, protocol, port, username, password, is_deleted from rha_control_services
	where host_name ilike coalesce(nullif(p_pattern, ''), '%') and (p_include_deleted or not is_deleted)
	order by id $$;

-- 2. Scenarios, change logs, hosts, root dirs, paths

create function dbo.as_edge_rha_UpdateScenario(p_cs integer, p_scenario_id bigint, p_signature varchar,
	p_name varchar) returns void language sql as $$
	insert into rha_scenarios (control_service_id, scenario_id, signature, name)
	values (p_cs, p_scenario_id, p_signature, p_name)
	on conflict (control_service_id, scenario_id) do update set signature = excluded.signature,
		name = excluded.name $$;

create function dbo.as_edge_rha_SetScenarioDeleted(p_cs integer, p_scenario_id bigint, p_deleted boolean)
	returns void language sql as $$
	update rha_scenarios set is_deleted = p_deleted where control_service_id = p_cs and scenario_id = p_scenario_id $$;

create function dbo.as_edge_rha_InsertScenarioChangeLog(p_time timestamp, p_change_type integer,
	p_scenario_id bigint, p_signature varchar, p_name varchar, p_product_type integer, p_application_type integer,
	p_config_mode integer, p_is_ar boolean, p_cs integer, p_is_initial boolean) returns table (id bigint)
language sql as $$
	insert into rha_scenarios_change_logs (log_time, change_type, scenario_id, signature, scenario_name,
		product_type, application_type, config_mode, is_ar, control_service_id, is_initial_log)
	values (p_time, p_change_type, p_scenario_id, p_signature, p_name, p_product_type, p_application_type,
		p_config_mode, p_is_ar, p_cs, p_is_initial) returning log_id $$;

create function dbo.as_edge_rha_InsertScenarioChangeLogHost(p_log_id bigint, p_name varchar, p_ip varchar,
	p_index integer, p_parent_index bigint, p_reserved integer) returns table (id bigint) language sql as $$
	insert into rha_hosts (scenario_log_id, host_name, host_ip, host_index, parent_host_index, reserved)
	values (p_log_id, p_name, p_ip, p_index, p_parent_index::integer, p_reserved) returning id $$;

create function dbo.as_edge_rha_InsertScenarioChangeLogRootDir(p_host_id bigint, p_root_dir_id bigint,
	p_path_id integer) returns void language sql as $$
	insert into rha_root_dirs (host_id, root_dir_id, path_id) values (p_host_id, p_root_dir_id, p_path_id)
	on conflict (host_id, root_dir_id) do update set path_id = excluded.path_id $$;

create function dbo.as_edge_rha_InsertPath(p_path varchar) returns table (id integer) language sql as $$
	insert into rha_paths (path) values (p_path)
	on conflict (path) do update set path = excluded.path returning path_id $$;

create function dbo.as_edge_rha_GetPathId(p_path varchar) returns table (id integer) language sql as $$
	select path_id from rha_paths where path = p_path $$;

-- The newest change log with that signature.
create function dbo.as_edge_rha_GetScenarioChangeLogIdBySignature(p_signature varchar)
	returns table (id bigint) language sql as $$
	select log_id from rha_scenarios_change_logs where signature = p_signature order by log_id desc limit 1 $$;

create function dbo.as_edge_rha_GetScenarioHostId(p_log_id bigint, p_host_index integer)
	returns table (id bigint) language sql as $$
	select id from rha_hosts where scenario_log_id = p_log_id and host_index = p_host_index order by id limit 1 $$;

create function dbo.as_edge_rha_InsertScenarioOperationLog(p_time timestamp, p_cs integer, p_scenario_id bigint,
	p_operation integer) returns table (id bigint) language sql as $$
	insert into rha_scenario_operation_logs (log_time, control_service_id, scenario_id, operation)
	values (p_time, p_cs, p_scenario_id, p_operation) returning id $$;

-- 3. Host logs (host ids are rha_hosts ids)

create function dbo.as_edge_rha_InsertHostSyncLog(p_time timestamp, p_host_id bigint, p_peer_host_id bigint,
	p_root_dir_id integer, p_bytes bigint, p_files bigint) returns table (id bigint) language sql as $$
	insert into rha_host_sync_logs (log_time, host_id, peer_host_id, root_dir_id, data_size, file_count)
	values (p_time, p_host_id, p_peer_host_id, p_root_dir_id, p_bytes, p_files) returning id $$;

create function dbo.as_edge_rha_InsertHostReplicationLog(p_time timestamp, p_host_id bigint, p_root_dir_id integer,
	p_changed_size bigint, p_changed bigint, p_renamed bigint, p_removed bigint, p_folders bigint)
	returns table (id bigint) language sql as $$
	insert into rha_host_replication_logs (log_time, host_id, root_dir_id, changed_data_size, changed_files,
		renamed_files, removed_files, created_folders)
	values (p_time, p_host_id, p_root_dir_id, p_changed_size, p_changed, p_renamed, p_removed, p_folders)
	returning id $$;

create function dbo.as_edge_rha_InsertHostSpoolUsageLog(p_time timestamp, p_host_id bigint, p_average bigint,
	p_max bigint) returns table (id bigint) language sql as $$
	insert into rha_host_spool_usage_logs (log_time, host_id, average_size, max_size)
	values (p_time, p_host_id, p_average, p_max) returning id $$;

create function dbo.as_edge_rha_InsertHostBandwidthLog(p_time timestamp, p_host_id bigint, p_average bigint,
	p_max bigint) returns table (id bigint) language sql as $$
	insert into rha_host_bandwidth_logs (log_time, host_id, average_send_speed, max_send_speed)
	values (p_time, p_host_id, p_average, p_max) returning id $$;

-- 4. CS data records: (control service, log id as decimal text, CSDataType ordinal)

create function dbo.as_edge_rha_InsertCSDataRecord(p_cs integer, p_data_id varchar, p_data_type integer,
	p_time timestamp) returns void language sql as $$
	insert into rha_cs_data_records (control_service_id, data_id, data_type, data_time)
	values (p_cs, p_data_id, p_data_type, p_time)
	on conflict (control_service_id, data_id, data_type) do update set data_time = excluded.data_time $$;

create function dbo.as_edge_rha_DeleteCSDataRecord(p_cs integer, p_data_id varchar, p_data_type integer)
	returns void language sql as $$
	delete from rha_cs_data_records where control_service_id = p_cs and data_id = p_data_id
		and data_type = p_data_type $$;

create function dbo.as_edge_rha_GetCSDataRecord(p_cs integer, p_data_id varchar, p_data_type integer)
	returns setof rha_cs_data_records language sql as $$
	select * from rha_cs_data_records where control_service_id = p_cs and data_id = p_data_id
		and data_type = p_data_type $$;

create function dbo.as_edge_rha_GetAllCSDataRecords(p_cs integer) returns setof rha_cs_data_records
language sql as $$
	select * from rha_cs_data_records where control_service_id = p_cs order by data_type, data_time $$;

-- 5. Reports

-- Every rha_hosts row of a control service with its host group (scenario id, host index), named after
-- the group's newest change log; the scenario name comes from rha_scenarios.
create function dbo.rha_host_groups(p_cs integer) returns table (host_row_id bigint, scenario_id bigint,
	scenario_name varchar, host_index integer, parent_host_index integer, host_name varchar) language sql as $$
	select g.id, g.scenario_id, coalesce(s.name, g.sname), g.host_index, g.pidx, g.hname from (
		select h.id, l.scenario_id, h.host_index,
			first_value(l.scenario_name) over w as sname,
			first_value(h.parent_host_index) over w as pidx,
			first_value(h.host_name) over w as hname
		from rha_hosts h join rha_scenarios_change_logs l on l.log_id = h.scenario_log_id
		where l.control_service_id = p_cs
		window w as (partition by l.scenario_id, h.host_index order by l.log_id desc, h.id desc)) g
	left join rha_scenarios s on s.control_service_id = p_cs and s.scenario_id = g.scenario_id $$;

-- ORDER BY text for a report: the sort columns are matched, ignoring case, against the result's own column
-- names (p_allowed), the direction flag is 1 for ascending; p_default ends the list.
create function dbo.rha_order_by(p_col1 varchar, p_col2 varchar, p_asc integer, p_allowed text[],
	p_default text) returns text language sql immutable as $$
	select concat_ws(', ',
		case when lower(p_col1) = any (p_allowed) then lower(p_col1) || case when p_asc = 1 then ' asc' else ' desc' end end,
		case when lower(p_col2) = any (p_allowed) then lower(p_col2) || case when p_asc = 1 then ' asc' else ' desc' end end,
		p_default) $$;

-- A report name pattern: null or '' matches everything.
create function dbo.rha_pattern(p varchar) returns varchar language sql immutable as $$
	select coalesce(nullif(p, ''), '%') $$;

create function dbo.as_edge_rha_GetHostSyncSummaries(p_cs integer, p_scenario_pattern varchar,
	p_host_pattern varchar, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (scenarioid bigint, scenarioname varchar, hostindex integer, parenthostindex integer,
	hostname varchar, sentdata bigint, sentfiles bigint, recieveddata bigint, recievedfiles bigint)
language plpgsql as $$
begin
	return query execute format($q$
		select g.scenario_id, g.scenario_name as scenarioname, g.host_index, g.parent_host_index,
			g.host_name as hostname,
			coalesce(sum(x.data_size) filter (where x.sent), 0)::bigint as sentdata,
			coalesce(sum(x.file_count) filter (where x.sent), 0)::bigint as sentfiles,
			coalesce(sum(x.data_size) filter (where not x.sent), 0)::bigint as recieveddata,
			coalesce(sum(x.file_count) filter (where not x.sent), 0)::bigint as recievedfiles
		from dbo.rha_host_groups($1) g
		join (select host_id as hid, true as sent, data_size, file_count, log_time from rha_host_sync_logs
			union all select peer_host_id, false, data_size, file_count, log_time from rha_host_sync_logs) x
			on x.hid = g.host_row_id
		where g.scenario_name ilike dbo.rha_pattern($2) and g.host_name ilike dbo.rha_pattern($3)
			and x.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1, 2, 3, 4, 5
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['scenarioname', 'hostname', 'sentdata', 'sentfiles', 'recieveddata', 'recievedfiles'],
			'2, 5, 3'))
	using p_cs, p_scenario_pattern, p_host_pattern, p_start, p_end;
end $$;

create function dbo.as_edge_rha_GetHostReplicationSummaries(p_cs integer, p_scenario_pattern varchar,
	p_host_pattern varchar, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (scenarioid bigint, scenarioname varchar, hostindex integer, hostname varchar,
	changedsize bigint, filesnum bigint, renamednum bigint, removednum bigint, foldernum bigint)
language plpgsql as $$
begin
	return query execute format($q$
		select g.scenario_id, g.scenario_name as scenarioname, g.host_index, g.host_name as hostname,
			sum(r.changed_data_size)::bigint as changedsize, sum(r.changed_files)::bigint as filesnum,
			sum(r.renamed_files)::bigint as renamednum, sum(r.removed_files)::bigint as removednum,
			sum(r.created_folders)::bigint as foldernum
		from dbo.rha_host_groups($1) g join rha_host_replication_logs r on r.host_id = g.host_row_id
		where g.scenario_name ilike dbo.rha_pattern($2) and g.host_name ilike dbo.rha_pattern($3)
			and r.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1, 2, 3, 4
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['scenarioname', 'hostname', 'changedsize', 'filesnum', 'renamednum', 'removednum', 'foldernum'],
			'2, 4, 3'))
	using p_cs, p_scenario_pattern, p_host_pattern, p_start, p_end;
end $$;

-- Spool and bandwidth summaries: Average = mean of the averages, Max = greatest max, per (scenario, host name).
create function dbo.as_edge_rha_GetSpoolUsageReportSummaryData(p_cs integer, p_scenario_pattern varchar,
	p_host_pattern varchar, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (scenarioid bigint, scenarioname varchar, hostname varchar, average bigint, max bigint)
language plpgsql as $$
begin
	return query execute format($q$
		select g.scenario_id, g.scenario_name as scenarioname, g.host_name as hostname,
			round(avg(l.average_size))::bigint as average, max(l.max_size) as max
		from dbo.rha_host_groups($1) g join rha_host_spool_usage_logs l on l.host_id = g.host_row_id
		where g.scenario_name ilike dbo.rha_pattern($2) and g.host_name ilike dbo.rha_pattern($3)
			and l.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1, 2, 3
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['scenarioname', 'hostname', 'average', 'max'], '2, 3'))
	using p_cs, p_scenario_pattern, p_host_pattern, p_start, p_end;
end $$;

create function dbo.as_edge_rha_GetBandwidthReportSummaryData(p_cs integer, p_scenario_pattern varchar,
	p_host_pattern varchar, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (scenarioid bigint, scenarioname varchar, hostname varchar, average bigint, max bigint)
language plpgsql as $$
begin
	return query execute format($q$
		select g.scenario_id, g.scenario_name as scenarioname, g.host_name as hostname,
			round(avg(l.average_send_speed))::bigint as average, max(l.max_send_speed) as max
		from dbo.rha_host_groups($1) g join rha_host_bandwidth_logs l on l.host_id = g.host_row_id
		where g.scenario_name ilike dbo.rha_pattern($2) and g.host_name ilike dbo.rha_pattern($3)
			and l.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1, 2, 3
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['scenarioname', 'hostname', 'average', 'max'], '2, 3'))
	using p_cs, p_scenario_pattern, p_host_pattern, p_start, p_end;
end $$;

-- Drill-ins: one (scenario id, host name), one row per hour.
create function dbo.as_edge_rha_GetSpoolUsageReportDrillInData(p_cs integer, p_scenario_id bigint,
	p_host_name varchar, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (starttime timestamp, endtime timestamp, average bigint, max bigint) language plpgsql as $$
begin
	return query execute format($q$
		select date_trunc('hour', l.log_time) as starttime, date_trunc('hour', l.log_time) + interval '1 hour' as endtime,
			round(avg(l.average_size))::bigint as average, max(l.max_size) as max
		from dbo.rha_host_groups($1) g join rha_host_spool_usage_logs l on l.host_id = g.host_row_id
		where g.scenario_id = $2 and lower(g.host_name) = lower($3)
			and l.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1, 2
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc, array['starttime', 'endtime', 'average', 'max'], '1'))
	using p_cs, p_scenario_id, p_host_name, p_start, p_end;
end $$;

create function dbo.as_edge_rha_GetBandwidthReportDrillInData(p_cs integer, p_scenario_id bigint,
	p_host_name varchar, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (starttime timestamp, endtime timestamp, average bigint, max bigint) language plpgsql as $$
begin
	return query execute format($q$
		select date_trunc('hour', l.log_time) as starttime, date_trunc('hour', l.log_time) + interval '1 hour' as endtime,
			round(avg(l.average_send_speed))::bigint as average, max(l.max_send_speed) as max
		from dbo.rha_host_groups($1) g join rha_host_bandwidth_logs l on l.host_id = g.host_row_id
		where g.scenario_id = $2 and lower(g.host_name) = lower($3)
			and l.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1, 2
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc, array['starttime', 'endtime', 'average', 'max'], '1'))
	using p_cs, p_scenario_id, p_host_name, p_start, p_end;
end $$;

-- Details of one host group (control service, scenario id, host index); the host name is not needed.
-- Root dir path of a sync/replication row: the root dir of that id in the row's host's change log.
create function dbo.rha_dir_path(p_host_row_id bigint, p_root_dir_id integer) returns varchar language sql as $$
	select coalesce((select p.path from rha_hosts h join rha_hosts o on o.scenario_log_id = h.scenario_log_id
		join rha_root_dirs d on d.host_id = o.id and d.root_dir_id = p_root_dir_id
		join rha_paths p on p.path_id = d.path_id
		where h.id = p_host_row_id order by (o.id = h.id) desc, o.id limit 1), p_root_dir_id::varchar) $$;

create function dbo.rha_get_root_dir_stats(p_cs bigint, p_scenario_id bigint, p_host_name varchar,
	p_host_index bigint, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (dirpath varchar, sentdata bigint, sentfiles bigint, receiveddata bigint, receivedfiles bigint)
language plpgsql as $$
begin
	return query execute format($q$
		select dbo.rha_dir_path(s.host_id, s.root_dir_id) as dirpath,
			coalesce(sum(s.data_size) filter (where g.host_row_id = s.host_id), 0)::bigint as sentdata,
			coalesce(sum(s.file_count) filter (where g.host_row_id = s.host_id), 0)::bigint as sentfiles,
			coalesce(sum(s.data_size) filter (where g.host_row_id = s.peer_host_id), 0)::bigint as receiveddata,
			coalesce(sum(s.file_count) filter (where g.host_row_id = s.peer_host_id), 0)::bigint as receivedfiles
		from dbo.rha_host_groups($1::integer) g
		join rha_host_sync_logs s on g.host_row_id in (s.host_id, s.peer_host_id)
		where g.scenario_id = $2 and g.host_index = $3
			and s.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['dirpath', 'sentdata', 'sentfiles', 'receiveddata', 'receivedfiles'], '1'))
	using p_cs, p_scenario_id, p_host_index, p_start, p_end;
end $$;

create function dbo.rha_get_sent_hosts_stats(p_cs bigint, p_scenario_id bigint, p_host_name varchar,
	p_host_index bigint, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (hostname varchar, sentdata bigint, sentfiles bigint) language plpgsql as $$
begin
	return query execute format($q$
		select t.host_name as hostname, sum(s.data_size)::bigint as sentdata, sum(s.file_count)::bigint as sentfiles
		from dbo.rha_host_groups($1::integer) g join rha_host_sync_logs s on s.host_id = g.host_row_id
		join dbo.rha_host_groups($1::integer) t on t.host_row_id = s.peer_host_id
		where g.scenario_id = $2 and g.host_index = $3
			and s.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc, array['hostname', 'sentdata', 'sentfiles'], '1'))
	using p_cs, p_scenario_id, p_host_index, p_start, p_end;
end $$;

create function dbo.rha_get_received_hosts_stats(p_cs bigint, p_scenario_id bigint, p_host_name varchar,
	p_host_index bigint, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (hostname varchar, receiveddata bigint, receivedfiles bigint) language plpgsql as $$
begin
	return query execute format($q$
		select f.host_name as hostname, sum(s.data_size)::bigint as receiveddata,
			sum(s.file_count)::bigint as receivedfiles
		from dbo.rha_host_groups($1::integer) g join rha_host_sync_logs s on s.peer_host_id = g.host_row_id
		join dbo.rha_host_groups($1::integer) f on f.host_row_id = s.host_id
		where g.scenario_id = $2 and g.host_index = $3
			and s.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['hostname', 'receiveddata', 'receivedfiles'], '1'))
	using p_cs, p_scenario_id, p_host_index, p_start, p_end;
end $$;

create function dbo.rha_get_root_dir_rep_stats(p_cs bigint, p_scenario_id bigint, p_host_name varchar,
	p_host_index bigint, p_start timestamp, p_end timestamp, p_col1 varchar, p_col2 varchar, p_asc integer)
	returns table (dirpath varchar, changedsize bigint, changednum bigint, renamednum bigint, removednum bigint,
	foldernum bigint) language plpgsql as $$
begin
	return query execute format($q$
		select dbo.rha_dir_path(r.host_id, r.root_dir_id) as dirpath, sum(r.changed_data_size)::bigint as changedsize,
			sum(r.changed_files)::bigint as changednum, sum(r.renamed_files)::bigint as renamednum,
			sum(r.removed_files)::bigint as removednum, sum(r.created_folders)::bigint as foldernum
		from dbo.rha_host_groups($1::integer) g join rha_host_replication_logs r on r.host_id = g.host_row_id
		where g.scenario_id = $2 and g.host_index = $3
			and r.log_time between coalesce($4, '-infinity') and coalesce($5, 'infinity')
		group by 1
		order by %s$q$, dbo.rha_order_by(p_col1, p_col2, p_asc,
			array['dirpath', 'changedsize', 'changednum', 'renamednum', 'removednum', 'foldernum'], '1'))
	using p_cs, p_scenario_id, p_host_index, p_start, p_end;
end $$;

-- Procedures with no caller in the module (eid taken as the control-service id, hostId as a host name pattern).
create function dbo.rha_get_sync_stats_sent(p_cs bigint, p_host varchar, p_start timestamp, p_end timestamp)
	returns table (hostname varchar, sentdata bigint, sentfiles bigint) language sql as $$
	select g.host_name, sum(s.data_size)::bigint, sum(s.file_count)::bigint
	from dbo.rha_host_groups(p_cs::integer) g join rha_host_sync_logs s on s.host_id = g.host_row_id
	where g.host_name ilike dbo.rha_pattern(p_host)
		and s.log_time between coalesce(p_start, '-infinity') and coalesce(p_end, 'infinity')
	group by 1 order by 1 $$;

create function dbo.rha_get_sync_stats_received(p_cs bigint, p_host varchar, p_start timestamp, p_end timestamp)
	returns table (hostname varchar, receiveddata bigint, receivedfiles bigint) language sql as $$
	select g.host_name, sum(s.data_size)::bigint, sum(s.file_count)::bigint
	from dbo.rha_host_groups(p_cs::integer) g join rha_host_sync_logs s on s.peer_host_id = g.host_row_id
	where g.host_name ilike dbo.rha_pattern(p_host)
		and s.log_time between coalesce(p_start, '-infinity') and coalesce(p_end, 'infinity')
	group by 1 order by 1 $$;

create function dbo.rha_get_scenarios(p_cs bigint) returns table (scenarioid bigint, scenarioname varchar,
	deleted boolean) language sql as $$
	select scenario_id, name, is_deleted from rha_scenarios where control_service_id = p_cs order by scenario_id $$;

create function dbo.rha_get_hosts_of_scenario(p_cs bigint, p_scenario_id bigint) returns table (hostindex integer,
	parenthostindex integer, hostname varchar) language sql as $$
	select distinct host_index, parent_host_index, host_name from dbo.rha_host_groups(p_cs::integer)
	where scenario_id = p_scenario_id order by 1 $$;

-- 6. Remote install (host ids are rha_remote_install_hosts ids)

-- p_list: '' or host names joined with ','; names compare ignoring case.
create function dbo.as_edge_rha_QueryRemoteInstallHosts(p_cs integer, p_pattern varchar, p_list varchar)
	returns setof rha_remote_install_hosts language sql as $$
	select * from rha_remote_install_hosts
	where control_service_id = p_cs and host_name ilike coalesce(nullif(p_pattern, ''), '%')
		and (coalesce(p_list, '') = '' or upper(host_name) = any (string_to_array(upper(p_list), ',')))
	order by host_id $$;

create function dbo.as_edge_rha_InsertRemoteInstallHost(p_cs integer, p_name varchar) returns table (id bigint)
language sql as $$
	insert into rha_remote_install_hosts (control_service_id, host_name) values (p_cs, p_name)
	returning host_id::bigint $$;

create function dbo.as_edge_rha_UpdateRemoteInstallHost(p_host_id bigint, p_name varchar, p_engine_version varchar,
	p_service_user varchar, p_engine_started integer, p_64bit integer, p_engine_port integer,
	p_last_update timestamp, p_last_status integer, p_last_action integer, p_last_action_time timestamp,
	p_last_result integer, p_last_message varchar, p_current_status integer, p_current_action integer,
	p_current_action_time timestamp, p_session bigint) returns void language sql as $$
	update rha_remote_install_hosts set host_name = p_name, engine_version = p_engine_version,
		service_user = p_service_user, is_engine_started = p_engine_started, is_64bit_os = p_64bit,
		engine_port = p_engine_port, last_update_time = p_last_update, last_status = p_last_status,
		last_action = p_last_action, last_action_time = p_last_action_time, last_action_result = p_last_result,
		last_action_message = p_last_message, current_status = p_current_status,
		current_action = p_current_action, current_action_time = p_current_action_time,
		install_session_id = p_session
	where host_id = p_host_id $$;

create function dbo.as_edge_rha_DeleteRemoteInstallHost(p_host_id bigint) returns void language sql as $$
	delete from rha_remote_install_hosts where host_id = p_host_id $$;

create function dbo.as_edge_rha_GetRemoteInstallHostInfo(p_host_id bigint) returns setof rha_remote_install_hosts
language sql as $$
	select * from rha_remote_install_hosts where host_id = p_host_id $$;

create function dbo.as_edge_rha_GetRemoteInstallSettings(p_host_id bigint)
	returns setof rha_remote_install_settings language sql as $$
	select * from rha_remote_install_settings where host_id = p_host_id $$;

create function dbo.as_edge_rha_UpdateRemoteInstallSettings(p_host_id bigint, p_user varchar, p_password varchar,
	p_service_user varchar, p_service_password varchar, p_port integer) returns void language sql as $$
	insert into rha_remote_install_settings (host_id, installation_user, installation_user_password, service_user,
		service_user_password, port)
	values (p_host_id, p_user, p_password, p_service_user, p_service_password, p_port)
	on conflict (host_id) do update set installation_user = excluded.installation_user,
		installation_user_password = excluded.installation_user_password, service_user = excluded.service_user,
		service_user_password = excluded.service_user_password, port = excluded.port $$;

create function dbo.as_edge_rha_InsertRemoteInstallActionInfo(p_host_id bigint, p_master_action integer,
	p_sub_actions varchar, p_sub_index integer, p_session bigint, p_master_start timestamp,
	p_current_start timestamp) returns void language sql as $$
	insert into rha_remote_install_action_info (host_id, master_action, sub_action_list, sub_action_index,
		install_session_id, master_action_start_time, current_action_start_time)
	values (p_host_id, p_master_action, coalesce(p_sub_actions, ''), p_sub_index, p_session,
		coalesce(p_master_start, localtimestamp), coalesce(p_current_start, localtimestamp))
	on conflict (host_id) do update set master_action = excluded.master_action,
		sub_action_list = excluded.sub_action_list, sub_action_index = excluded.sub_action_index,
		install_session_id = excluded.install_session_id,
		master_action_start_time = excluded.master_action_start_time,
		current_action_start_time = excluded.current_action_start_time $$;

create function dbo.as_edge_rha_DeleteRemoteInstallActionInfo(p_host_id bigint) returns void language sql as $$
	delete from rha_remote_install_action_info where host_id = p_host_id $$;

create function dbo.as_edge_rha_GetRemoteInstallActionInfo() returns table (host_id bigint, master_action integer,
	sub_action_list varchar, sub_action_index integer, install_session_id bigint,
	master_action_start_time timestamp, current_action_start_time timestamp, control_service_id integer)
language sql as $$
	select a.host_id, a.master_action, a.sub_action_list, a.sub_action_index, a.install_session_id,
		a.master_action_start_time, a.current_action_start_time, h.control_service_id
	from rha_remote_install_action_info a join rha_remote_install_hosts h on h.host_id = a.host_id
	order by a.host_id $$;

-- 7. Purge: the age is in days; host logs and operation logs older than that go. Change logs, hosts and
-- root dirs stay (host logs of any age may point at them), as do CS data records (kept until acknowledged).
create function dbo.as_edge_rha_PurgeData(p_days integer) returns void language sql as $$
	delete from rha_host_sync_logs where log_time < localtimestamp - make_interval(days => p_days);
	delete from rha_host_replication_logs where log_time < localtimestamp - make_interval(days => p_days);
	delete from rha_host_spool_usage_logs where log_time < localtimestamp - make_interval(days => p_days);
	delete from rha_host_bandwidth_logs where log_time < localtimestamp - make_interval(days => p_days);
	delete from rha_scenario_operation_logs where log_time < localtimestamp - make_interval(days => p_days) $$;
